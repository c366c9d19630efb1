/*
 * Dialog callback for the account screen. The result is an Integer choice: 1 and 2 go to
 * ChoiceUtil's first and second handlers, and any other value, or a cancel, does nothing.
 */
package com.fennovo.activity;

import com.fennovo.util.ChoiceUtil;
import com.fennovo.util.ResultCallback;

class SettingCallback implements ResultCallback{
    
    final AccountClickListener owner ;
    
    SettingCallback(AccountClickListener owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onResult(Object result)
    {
        int choice = ((Integer)result).intValue();
        if(choice == 1)
            ChoiceUtil.handleFirstChoice(owner.activity);
        else
            if(choice == 2)
                ChoiceUtil.handleSecondChoice(owner.activity);
            else
                return;
    }
    
    @Override
    public void onCancel()
    {
       
        
    }
    
    

}
