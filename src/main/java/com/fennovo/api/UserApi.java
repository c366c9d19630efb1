/*
 * Client side of the remote user service. Each public method fills one request object and posts it
 * through a shared Rop client under a service name such as "user.login" at version "1.0". It
 * returns the CompositeResponse, typed by the response class the reply is parsed into. Calls block
 * until the reply arrives, so the runnables in the message package run them on worker threads.
 * Methods that need a session read the session id, and often the user id, from the first UserBase
 * row of the local "user" database through getUser.
 */
package com.fennovo.api;

import android.content.Context;

import com.rop.client.CompositeResponse;
import com.rop.client.DefaultRopClient;
import com.rop.MessageFormat;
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

	/**
	 * Each UserApi instance gets its own client. The router URL is read from a JVM system property
	 * and falls back to a fixed default when the property is unset.
	 */
	private DefaultRopClient client = new DefaultRopClient(System.getProperty("fennovo.router", "http://203.0.113.10:80/camera/router"), "YOUR_APP_KEY",
			"YOUR_APP_SECRET");
	private Context context;

	public UserApi(Context context) {
		// Runs after the field initializer, so every call through this instance sends its format
		// under the parameter name "messageFormat" and parses replies as JSON.
		client.setFormatParamName("messageFormat");
		client.setMessageFormat(MessageFormat.json);
		this.context = context;
	}

	/**
	 * Returns null when no context was given. Otherwise a DatabaseUtil is built for the "user"
	 * database and discarded before the static findFirst reads the first UserBase row. Each call
	 * repeats the lookup, so a method that calls getUser twice reads the database twice.
	 */
	private UserBase getUser() {
		UserBase user = null;
		if (context == null) {
			return null;
		}
		new DatabaseUtil(context, "user");
		user = (UserBase) DatabaseUtil.findFirst(UserBase.class);
		return user;
	}

	/**
	 * Logs in with the user name and password of the stored user; loginWithCid does the same with
	 * values supplied by the caller.
	 */
	public CompositeResponse<?> login() {

		// The client id comes from the "User" preferences and is null when nothing was stored
		// under "geTuiClientId"; it is sent as the request's cid either way.
		String clientId = context.getSharedPreferences("User",
				Context.MODE_PRIVATE)
				.getString("geTuiClientId", null);
		LoginRequest loginRequest = new LoginRequest();
		loginRequest.setUserName(getUser().getUserName());
		loginRequest.setPassword(getUser().getPassword());
		loginRequest.setCid(clientId);
		DebugLog.print("clientId:" + clientId);

		CompositeResponse<?> response = client.buildClientRequest().post(loginRequest,
				LoginResponse.class, "user.login", "1.0");
		return response;
	}

	/**
	 * Sends only the device id and the session id; unlike addUserDevice, it does not send the user
	 * id.
	 */
	public CompositeResponse<?> deleteUserDevice(int deviceId) {
		UserDeviceRequest userDeviceRequest = new UserDeviceRequest();
		userDeviceRequest.setDeviceId(deviceId);
		userDeviceRequest.setSessionId(this.getUser().getSessionId());
		CompositeResponse<?> response = client.buildClientRequest().post(
				userDeviceRequest, ModelResponse.class, "user.deletUserDevice",
				"1.0");
		return response;
	}

	public CompositeResponse<?> getMsgContent(int msgId, int msgRecordId) {
		MsgRequest msgRequest = new MsgRequest();
		msgRequest.setMsgId(msgId);
		msgRequest.setMsgRecordId(msgRecordId);
		msgRequest.setSessionId(this.getUser().getSessionId());
		CompositeResponse<?> response = client.buildClientRequest().post(msgRequest,
				MsgResponse.class, "user.getMsgContent", "1.0");
		return response;
	}

	/**
	 * start and limit page the message list, and types is passed through unchanged. The user id is
	 * narrowed to int by the cast, as in the other methods that send it.
	 */
	public CompositeResponse<?> getMsgList(int start, int limit, String types) {
		MsgListRequest msgListRequest = new MsgListRequest();
		msgListRequest.setStart(start);
		msgListRequest.setLimit(limit);
		msgListRequest.setSessionId(this.getUser().getSessionId());
		msgListRequest.setUserId((int) this.getUser().getUserId());
		msgListRequest.setTypes(types);
		CompositeResponse<?> response = client.buildClientRequest().post(msgListRequest,
				MsgListResponse.class, "user.getMsgList", "1.0");
		return response;
	}

	/**
	 * Sends the validate code together with the session id, device id and user id, and parses the
	 * reply as a plain ModelResponse.
	 */
	public CompositeResponse<?> addUserDevice(int deviceId,String validateCode) {
		UserDeviceRequest userDeviceRequest = new UserDeviceRequest();
		userDeviceRequest.setSessionId(this.getUser().getSessionId());
		userDeviceRequest.setDeviceId(deviceId);
		userDeviceRequest.setValidateCode(validateCode);
		userDeviceRequest.setUserId((int) this.getUser().getUserId());
		CompositeResponse<?> response = client.buildClientRequest().post(
				userDeviceRequest, ModelResponse.class, "user.addUserDevice",
				"1.0");
		return response;
	}

	/**
	 * Shares DeviceInfoRequest and DeviceInfoResponse with getDeviceInfo, but also sends the user
	 * id and calls "user.getDevice" instead of "user.getDeviceInfo".
	 */
	public CompositeResponse<?> getDevice(String sn) {
		DeviceInfoRequest deviceInfoRequest = new DeviceInfoRequest();
		deviceInfoRequest.setSessionId(this.getUser().getSessionId());
		deviceInfoRequest.setDeviceSn(sn);
		deviceInfoRequest.setUserId((int) this.getUser().getUserId());
		CompositeResponse<?> response = client.buildClientRequest().post(deviceInfoRequest, DeviceInfoResponse.class,
				"user.getDevice", "1.0");
		return response;
	}

	/**
	 * The lower limit, upper limit and method value are copied from the Tfcard, which therefore
	 * must be non-null.
	 */
	public CompositeResponse<?> tfDelete(String sn,Tfcard fcard) {

		TfDeleteRequest tfDeleteRequst = new TfDeleteRequest();
		tfDeleteRequst.setSn(sn);
		tfDeleteRequst.setSessionId(this.getUser().getSessionId());
		tfDeleteRequst.setLowerLimit(fcard.getLower_limit());
		tfDeleteRequst.setUpperLimit(fcard.getUpper_limit());
		tfDeleteRequst.setType(fcard.getMethod());

		CompositeResponse<?> response = client.buildClientRequest().post(tfDeleteRequst, ModelResponse.class,
				"user.tfDelete", "1.0");
		return response;
	}

	/**
	 * The only call here sent with get rather than post. It reads no stored user, so it does not
	 * depend on a UserBase row existing.
	 */
	public CompositeResponse<?> getValidateCode(String userName, String type) {
		GetValidateRequest getValidateRequest = new GetValidateRequest();
		getValidateRequest.setUserName(userName);
		getValidateRequest.setType(type);
		CompositeResponse<?> response = client.buildClientRequest().get(
				getValidateRequest, ModelResponse.class,
				"user.getValidateCode", "1.0");
		return response;
	}

	/**
	 * Reads no stored user: the name, password and validate code all come from the caller.
	 */
	public CompositeResponse<?> register(String userName, String password, String validateCode) {
		UserRegisterRequest request = new UserRegisterRequest();
		request.setUserName(userName);
		request.setPassword(password);
		request.setValidateCode(validateCode);
		CompositeResponse<?> response = client.buildClientRequest().post(request,
				ModelResponse.class, "user.register", "1.0");
		return response;
	}

	/**
	 * Sends an empty ModelRequest with no session id and parses the reply as AppVersionResponse.
	 */
	public CompositeResponse<?> updateAppVersion(){
		ModelRequest modelRequest = new ModelRequest();
		CompositeResponse<?> response = client.buildClientRequest().post(modelRequest,
				AppVersionResponse.class, "user.updateAppVersion", "1.0");
		return response;
	}

	/**
	 * Sends the feedback text with the stored user's session id and user id.
	 */
	public CompositeResponse<?> sendFeedback(String feedback){
		SendFeedBackRequest sendFeedBackRequest = new SendFeedBackRequest();
		sendFeedBackRequest.setSessionId(this.getUser().getSessionId());
		sendFeedBackRequest.setUserId((int) this.getUser().getUserId());
		sendFeedBackRequest.setFeedback(feedback);
		CompositeResponse<?> response = client.buildClientRequest().post(sendFeedBackRequest,
				ModelResponse.class, "user.sendFeedback", "1.0");
		return response;
	}

	/**
	 * Sends the param string as given, with the device serial number and no session id.
	 * setDeviceParam sends the same request to the same service, and moveLeft and moveRight fix
	 * the param value.
	 */
	public CompositeResponse<?> setParam(String param, String sn){
		SetParamRequest request = new SetParamRequest();
		request.setSn(sn);
		request.setParam(param);
		CompositeResponse<?> response = client.buildClientRequest().post(request,
				AppVersionResponse.class, "user.setParam", "1.0");
		return response;
	}

	/**
	 * Sends the new password with the user name and verify code. No stored user is read, so this
	 * works even with an empty database.
	 */
	public CompositeResponse<?> resetPassword(String userName, String password,
			String verifyCode) {
		ResetPasswordRequest request = new ResetPasswordRequest();
		request.setUserName(userName);
		request.setPassword(password);
		request.setValidateCode(verifyCode);
		CompositeResponse<?> response = client.buildClientRequest().post(request,
				ModelResponse.class, "user.resetPassward", "1.0");
		return response;
	}

	/**
	 * Needs only the session id; the device list comes back parsed as UserDevicesResponse.
	 */
	public CompositeResponse<?> getUserDevices() {
		ModelRequest request = new ModelRequest();
		request.setSessionId(this.getUser().getSessionId());
		CompositeResponse<?> response = client.buildClientRequest().post(request,
				UserDevicesResponse.class, "user.getUserDevices", "1.0");
		return response;
	}

	/**
	 * Posts the fixed param "Y--" through "user.setParam"; the log line prints only after the
	 * reply has arrived.
	 */
	public CompositeResponse<?> moveLeft(String sn) {
		SetParamRequest request = new SetParamRequest();
		request.setSn(sn);
		request.setParam("Y--");
		CompositeResponse<?> response = client.buildClientRequest().post(request,
				AppVersionResponse.class, "user.setParam", "1.0");
		DebugLog.print("----moveLeft----");
		return response;
	}

	public CompositeResponse<?> setDeviceParam(String param,String sn) {
		SetParamRequest request = new SetParamRequest();
		request.setSn(sn);
		request.setParam(param);
		CompositeResponse<?> response = client.buildClientRequest().post(request,
				AppVersionResponse.class, "user.setParam", "1.0");
		return response;
	}

	/**
	 * Uses the caller's credentials and client id, and reads nothing from the database or the
	 * preferences.
	 */
	public CompositeResponse<?> loginWithCid(String userName, String password, String clientId) {
		LoginRequest loginRequest = new LoginRequest();
		loginRequest.setUserName(userName);
		loginRequest.setPassword(password);
		loginRequest.setCid(clientId);

		CompositeResponse<?> response = client.buildClientRequest().post(loginRequest,
				LoginResponse.class, "user.login", "1.0");
		return response;
	}

	/**
	 * Mirror of moveLeft, with the fixed param "Y++".
	 */
	public CompositeResponse<?> moveRight(String sn) {
		SetParamRequest request = new SetParamRequest();
		request.setSn(sn);
		request.setParam("Y++");
		CompositeResponse<?> response = client.buildClientRequest().post(request,
				AppVersionResponse.class, "user.setParam", "1.0");
		DebugLog.print("----moveRight----");
		return response;
	}

	public CompositeResponse<?> updateDeviceVersion(String sn,String type) {
		DeviceVersionRequest request = new DeviceVersionRequest();
		request.setSessionId(this.getUser().getSessionId());
		// type is set only when non-null, so a null type leaves the request's own default in
		// place.
		if (type != null)
			request.setType(type);
		request.setSn(sn);
		CompositeResponse<?> response = client.buildClientRequest().post(request,
				DeviceVersionResponse.class, "user.updateDeviceVersion", "1.0");
		return response;
	}

	public CompositeResponse<?> updateDevice(String deviceName, String sn, String offNote) {
		UpdateDeviceRequest request = new UpdateDeviceRequest();
		request.setDeviceName(deviceName);
		// sn and offNote are optional and are skipped when null; deviceName is always set, even
		// when null.
		if (sn != null)
			request.setSn(sn);
		if (offNote != null)
			request.setOffNote(offNote);
		request.setSessionId(this.getUser().getSessionId());
		request.setUserId((int) this.getUser().getUserId());
		CompositeResponse<?> response = client.buildClientRequest().post(request,
				ModelResponse.class, "user.updateDevice", "1.0");
		return response;
	}

	public CompositeResponse<?> getDeviceInfo(String deviceSn) {
		DeviceInfoRequest request = new DeviceInfoRequest();
		request.setDeviceSn(deviceSn);
		request.setSessionId(this.getUser().getSessionId());
		CompositeResponse<?> response = client.buildClientRequest().post(request,
				DeviceInfoResponse.class, "user.getDeviceInfo", "1.0");
		return response;
	}

	/**
	 * msgIds is one string sent as is; the caller builds whatever list format the service expects.
	 */
	public CompositeResponse<?> deleteMsg(String msgIds) {
		DeletClientMsgRequest request = new DeletClientMsgRequest();
		request.setSessionId(this.getUser().getSessionId());
		request.setMsgIds(msgIds);
		CompositeResponse<?> response = client.buildClientRequest().post(request,
				DeletMsgResponse.class, "user.deletMsg", "1.0");
		return response;
	}
}
