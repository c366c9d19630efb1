/*
 * Runs on a worker thread, asks the server to flip a device's PIR setting and reports back through
 * the given Handler: 200 when the server confirms the change, and 3 for every other outcome. The
 * request sent is the opposite of the device's current PIR value. Error code "21" triggers one
 * login; the stored user record is then rebuilt from the login response and the request is sent
 * again.
 */
package com.fennovo.activity;

import android.os.Handler;

import com.rop.client.CompositeResponse;
import com.fennovo.api.UserApi;
import com.fennovo.entity.UserBase;
import com.fennovo.message.LoginHolder;
import com.fennovo.reponse.Device;
import com.fennovo.reponse.LoginResponse;
import com.fennovo.reponse.ModelResponse;
import com.fennovo.util.CollectionUtil;
import com.fennovo.util.DatabaseUtil;
import com.fennovo.util.DebugLog;

 class PirToggleTask implements Runnable{

   final DeviceItemActionListener itemActionListener; 
   private final Device device;
   private final Handler handler;
   
   PirToggleTask(DeviceItemActionListener deviceItemActionListener,Device device, Handler handler)
    {
        this.itemActionListener= deviceItemActionListener;
        this.device = device;
        this.handler = handler;
    }
    
    @Override
    public void run()
    {
        CompositeResponse<?> response;

        try {
            String param = "";
           
            // "enable" produces "disablePIR"; any other value, including "disable", produces
            // "enablePIR".
            if(device.getPIR().equals("enable"))
            {
                DebugLog.print("disablePIR");
                param = "disablePIR";
            }
            else
            {
                DebugLog.print("enablePIR");
                param = "enablePIR";
            }
            UserApi userApi = new UserApi(itemActionListener.activity.getBaseContext());
            response = userApi.setParam(param, device.getSn());
            // Both the call result and the ModelResponse inside it must report success before 200
            // is sent.
            if(response.isSuccessful())
            {
                if(((ModelResponse) response.getSuccessResponse()).isSuccessful())
                    handler.sendEmptyMessage(200);
                else
                    handler.sendEmptyMessage(3);
            }
            else if("21".equals(response.getErrorResponse().getCode()))
            {
                System.out.println("21");
                // Only error code "21" leads to a login and a retry, and the request is repeated
                // just once.
                response = userApi.login();
                if(((LoginResponse) response.getSuccessResponse()).isSuccessful())
                {
                    DatabaseUtil userDatabase = new DatabaseUtil(itemActionListener.activity.getBaseContext(), "user");
                    // The saved user row is wiped and rebuilt from LoginHolder, including the
                    // session id and the serialized device list, before the request is repeated.
                    DatabaseUtil.deleteAll(UserBase.class);
                    LoginResponse loginResponse = LoginHolder.getLoginResponse();
                    UserBase userBase = new UserBase();
                    userBase.setUserId(loginResponse.getUser().getUserId());
                    userBase.setUserName(loginResponse.getUser().getUserName());
                    userBase.setSessionId(loginResponse.getSessionId());
                    userBase.setPassword(loginResponse.getUser().getPassword());

                    userBase.setDevices(CollectionUtil.serializeList(loginResponse.getUserDevices()));
                    userDatabase.save(userBase);
                   
                    // The repeated call is judged only by its ModelResponse.
                    response = userApi.setParam(param, device.getSn());
                    if(((ModelResponse) response.getSuccessResponse()).isSuccessful())
                        handler.sendEmptyMessage(200);
                    else
                        handler.sendEmptyMessage(3);
                }
                else
                    handler.sendEmptyMessage(3);
            }
            else
            {
                handler.sendEmptyMessage(3);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A failed request is reported like a refused one, so the switch comes back.
            handler.sendEmptyMessage(3);
        }
        
    }
    
    

}
