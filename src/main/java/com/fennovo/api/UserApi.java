package com.fennovo.api;

import android.content.Context;

import com.c.b.b;
import com.c.b.d;
import com.c.b_2;
import com.fennovo.util.DatabaseUtil;
import com.fennovo.util.DebugLog;
import com.fennovo.entity.Tfcard;
import com.fennovo.entity.UserBase;
import com.fennovo.reponse.AppVersionResponse;
import com.fennovo.reponse.DeletMsgResponse;
import com.fennovo.reponse.DeviceInfoResponse;
import com.fennovo.reponse.DeviceVersionResponse;
import com.fennovo.reponse.LoginResponse;
import com.fennovo.reponse.ModelResponse;
import com.fennovo.reponse.MsgListResponse;
import com.fennovo.reponse.MsgResponse;
import com.fennovo.reponse.UserDevicesResponse;
import com.fennovo.request.DeletClientMsgRequest;
import com.fennovo.request.DeviceInfoRequest;
import com.fennovo.request.DeviceVersionRequest;
import com.fennovo.request.GetValidateRequest;
import com.fennovo.request.LoginRequest;
import com.fennovo.request.ModelRequest;
import com.fennovo.request.MsgListRequest;
import com.fennovo.request.MsgRequest;
import com.fennovo.request.ResetPasswordRequest;
import com.fennovo.request.SendFeedBackRequest;
import com.fennovo.request.SetParamRequest;
import com.fennovo.request.TfDeleteRequest;
import com.fennovo.request.UpdateDeviceRequest;
import com.fennovo.request.UserDeviceRequest;
import com.fennovo.request.UserRegisterRequest;

public class UserApi {

	private d client = new d(System.getProperty("fennovo.router", "http://203.0.113.10:80/camera/router"), "YOUR_APP_KEY",
			"YOUR_APP_SECRET");
	private Context context;

	public UserApi(Context context) {
		client.a("messageFormat");
		client.a(b_2.json);
		this.context = context;
	}

	private UserBase getUser() {
		UserBase user = null;
		if (context == null) {
			return null;
		}
		new DatabaseUtil(context, "user");
		user = (UserBase) DatabaseUtil.findFirst(UserBase.class);
		return user;
	}

	public b<?> login() {

		String clientId = context.getSharedPreferences("User",
				Context.MODE_PRIVATE)
				.getString("geTuiClientId", null);
		LoginRequest loginRequest = new LoginRequest();
		loginRequest.setUserName(getUser().getUserName());
		loginRequest.setPassword(getUser().getPassword());
		loginRequest.setCid(clientId);
		DebugLog.print("clientId:" + clientId);

		b<?> response = client.a().a(loginRequest,
				LoginResponse.class, "user.login", "1.0");
		return response;
	}

	public b<?> deleteUserDevice(int deviceId) {
		UserDeviceRequest userDeviceRequest = new UserDeviceRequest();
		userDeviceRequest.setDeviceId(deviceId);
		userDeviceRequest.setSessionId(this.getUser().getSessionId());
		b<?> response = client.a().a(
				userDeviceRequest, ModelResponse.class, "user.deletUserDevice",
				"1.0");
		return response;
	}

	public b<?> getMsgContent(int msgId, int msgRecordId) {
		MsgRequest msgRequest = new MsgRequest();
		msgRequest.setMsgId(msgId);
		msgRequest.setMsgRecordId(msgRecordId);
		msgRequest.setSessionId(this.getUser().getSessionId());
		b<?> response = client.a().a(msgRequest,
				MsgResponse.class, "user.getMsgContent", "1.0");
		return response;
	}

	public b<?> getMsgList(int start, int limit, String types) {
		MsgListRequest msgListRequest = new MsgListRequest();
		msgListRequest.setStart(start);
		msgListRequest.setLimit(limit);
		msgListRequest.setSessionId(this.getUser().getSessionId());
		msgListRequest.setUserId((int) this.getUser().getUserId());
		msgListRequest.setTypes(types);
		b<?> response = client.a().a(msgListRequest,
				MsgListResponse.class, "user.getMsgList", "1.0");
		return response;
	}

	public b<?> addUserDevice(int device_id,String validateCode) {
		UserDeviceRequest userDeviceRequest = new UserDeviceRequest();
		userDeviceRequest.setSessionId(this.getUser().getSessionId());
		userDeviceRequest.setDeviceId(device_id);
		userDeviceRequest.setValidateCode(validateCode);
		userDeviceRequest.setUserId((int) this.getUser().getUserId());
		b<?> response = client.a().a(
				userDeviceRequest, ModelResponse.class, "user.addUserDevice",
				"1.0");
		return response;
	}

	public b<?> getDevice(String sn) {
		DeviceInfoRequest deviceInfoRequest = new DeviceInfoRequest();
		deviceInfoRequest.setSessionId(this.getUser().getSessionId());
		deviceInfoRequest.setDeviceSn(sn);
		deviceInfoRequest.setUserId((int) this.getUser().getUserId());
		b<?> response = client.a().a(deviceInfoRequest, DeviceInfoResponse.class,
				"user.getDevice", "1.0");
		return response;
	}

	public b<?> tfDelete(String sn,Tfcard fcard) {

		TfDeleteRequest tfDeleteRequst = new TfDeleteRequest();
		tfDeleteRequst.setSn(sn);
		tfDeleteRequst.setSessionId(this.getUser().getSessionId());
		tfDeleteRequst.setLowerLimit(fcard.getLower_limit());
		tfDeleteRequst.setUpperLimit(fcard.getUpper_limit());
		tfDeleteRequst.setType(fcard.getMethod());

		b<?> response = client.a().a(tfDeleteRequst, ModelResponse.class,
				"user.tfDelete", "1.0");
		return response;
	}

	public b<?> getValidateCode(String userName, String type) {
		GetValidateRequest getValidateRequest = new GetValidateRequest();
		getValidateRequest.setUserName(userName);
		getValidateRequest.setType(type);
		b<?> response = client.a().b(
				getValidateRequest, ModelResponse.class,
				"user.getValidateCode", "1.0");
		return response;
	}

	public b<?> register(String userName, String password, String validateCode) {
		UserRegisterRequest request = new UserRegisterRequest();
		request.setUserName(userName);
		request.setPassword(password);
		request.setValidateCode(validateCode);
		b<?> response = client.a().a(request,
				ModelResponse.class, "user.register", "1.0");
		return response;
	}

	public b<?> updateAppVersion(){
		ModelRequest modelRequest = new ModelRequest();
		b<?> response = client.a().a(modelRequest,
				AppVersionResponse.class, "user.updateAppVersion", "1.0");
		return response;
	}

	public b<?> sendFeedback(String feedback){
		SendFeedBackRequest sendFeedBackRequest = new SendFeedBackRequest();
		sendFeedBackRequest.setSessionId(this.getUser().getSessionId());
		sendFeedBackRequest.setUserId((int) this.getUser().getUserId());
		sendFeedBackRequest.setFeedback(feedback);
		b<?> response = client.a().a(sendFeedBackRequest,
				ModelResponse.class, "user.sendFeedback", "1.0");
		return response;
	}

	public b<?> setParam(String param, String sn){
		SetParamRequest request = new SetParamRequest();
		request.setSn(sn);
		request.setParam(param);
		b<?> response = client.a().a(request,
				AppVersionResponse.class, "user.setParam", "1.0");
		return response;
	}

	public b<?> resetPassword(String userName, String password,
			String verifyCode) {
		ResetPasswordRequest request = new ResetPasswordRequest();
		request.setUserName(userName);
		request.setPassword(password);
		request.setValidateCode(verifyCode);
		b<?> response = client.a().a(request,
				ModelResponse.class, "user.resetPassward", "1.0");
		return response;
	}

	public b<?> getUserDevices() {
		ModelRequest request = new ModelRequest();
		request.setSessionId(this.getUser().getSessionId());
		b<?> response = client.a().a(request,
				UserDevicesResponse.class, "user.getUserDevices", "1.0");
		return response;
	}

	public b<?> moveLeft(String sn) {
		SetParamRequest request = new SetParamRequest();
		request.setSn(sn);
		request.setParam("Y--");
		b<?> response = client.a().a(request,
				AppVersionResponse.class, "user.setParam", "1.0");
		DebugLog.print("----moveLeft----");
		return response;
	}

	public b<?> setDeviceParam(String param,String sn) {
		SetParamRequest request = new SetParamRequest();
		request.setSn(sn);
		request.setParam(param);
		b<?> response = client.a().a(request,
				AppVersionResponse.class, "user.setParam", "1.0");
		return response;
	}

	public b<?> loginWithCid(String userName, String password, String clientId) {
		LoginRequest loginRequest = new LoginRequest();
		loginRequest.setUserName(userName);
		loginRequest.setPassword(password);
		loginRequest.setCid(clientId);

		b<?> response = client.a().a(loginRequest,
				LoginResponse.class, "user.login", "1.0");
		return response;
	}

	public b<?> moveRight(String sn) {
		SetParamRequest request = new SetParamRequest();
		request.setSn(sn);
		request.setParam("Y++");
		b<?> response = client.a().a(request,
				AppVersionResponse.class, "user.setParam", "1.0");
		DebugLog.print("----moveRight----");
		return response;
	}

	public b<?> updateDeviceVersion(String sn,String type) {
		DeviceVersionRequest request = new DeviceVersionRequest();
		request.setSessionId(this.getUser().getSessionId());
		if (type != null)
			request.setType(type);
		request.setSn(sn);
		b<?> response = client.a().a(request,
				DeviceVersionResponse.class, "user.updateDeviceVersion", "1.0");
		return response;
	}

	public b<?> updateDevice(String deviceName, String sn, String offNote) {
		UpdateDeviceRequest request = new UpdateDeviceRequest();
		request.setDeviceName(deviceName);
		if (sn != null)
			request.setSn(sn);
		if (offNote != null)
			request.setOffNote(offNote);
		request.setSessionId(this.getUser().getSessionId());
		request.setUserId((int) this.getUser().getUserId());
		b<?> response = client.a().a(request,
				ModelResponse.class, "user.updateDevice", "1.0");
		return response;
	}

	public b<?> getDeviceInfo(String deviceSn) {
		DeviceInfoRequest request = new DeviceInfoRequest();
		request.setDeviceSn(deviceSn);
		request.setSessionId(this.getUser().getSessionId());
		b<?> response = client.a().a(request,
				DeviceInfoResponse.class, "user.getDeviceInfo", "1.0");
		return response;
	}

	public b<?> deleteMsg(String msgIds) {
		DeletClientMsgRequest request = new DeletClientMsgRequest();
		request.setSessionId(this.getUser().getSessionId());
		request.setMsgIds(msgIds);
		b<?> response = client.a().a(request,
				DeletMsgResponse.class, "user.deletMsg", "1.0");
		return response;
	}
}
