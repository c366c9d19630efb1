/*
 * Pager adapter that serves the activity's fragmentItems list directly, so the list's size and
 * order define the pages.
 */
package com.fennovo.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class PicPagerAdapter  extends FragmentStatePagerAdapter{

    
    final PicFramentActivity activity;   
    
    
    public PicPagerAdapter(PicFramentActivity activity,FragmentManager fm)
    {  
        super(fm);
        this.activity = activity;
      
    }

    @Override  
    public Fragment getItem(int position)  
    {  

        // No copy is made, so a change to fragmentItems appears in the pager only after the pager
        // is told that its data changed.
        return activity.fragmentItems.get(position);  
    }  
      
    @Override  
    public int getCount()
    {        
        
        return activity.fragmentItems.size();  
    }
      

    
}
