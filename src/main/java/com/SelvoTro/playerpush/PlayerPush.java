/*
 * Chooses the push icon for a player control from two static flags in FunctionSwitch, DLNA push
 * and Chromecast push, read each time a method runs. Both methods make the same choice: both flags
 * on gives one drawable, DLNA only gives a second and Chromecast only gives a third. The
 * ImageButton version sets the image and the Button version sets the background. When both flags
 * are off, neither method touches the view, so it keeps whatever it showed before. The Context
 * argument is not read.
 */
package com.SelvoTro.playerpush;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageButton;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;

//推送按钮图标（根据DLNA推送和Chromecast推送开关选择）
public class PlayerPush
{
    //设置图片按钮图标
	public static final void setImageResourceForImageButton( ImageButton imgBtn , Context mContext )
	{
        //打开DLNA推送
        if( FunctionSwitch.dlna_push_function_switch )
        {
          //打开DLNA推送 和 Chromecast推送
          if(FunctionSwitch.chromecast_function_switch ) {
            imgBtn.setImageResource( R.drawable.draw_media_push_btn);
          }else if(!FunctionSwitch.chromecast_function_switch){//只打开DLNA推送
            imgBtn.setImageResource( R.drawable.draw_media_push_button_music_new);
          }
        }else if( !FunctionSwitch.dlna_push_function_switch ){//关闭DLNA推送
          //只打开Chromecast推送
          if(FunctionSwitch.chromecast_function_switch ){
            imgBtn.setImageResource( R.drawable.ic_chromecast_push_icon);
          }
        }
	}
	
	//设置按钮图标
    public static final void setImageResourceForButton( Button imgBtn , Context mContext )
    {
        //打开DLNA推送
        if( FunctionSwitch.dlna_push_function_switch )
        {
            //打开DLNA推送 和 Chromecast推送
          if(FunctionSwitch.chromecast_function_switch ){
              // A plain Button has no image source, so the drawable goes on the background. The
              // choice of drawable is the same as in setImageResourceForImageButton.
              imgBtn.setBackgroundResource( R.drawable.draw_media_push_btn);
          }else if(!FunctionSwitch.chromecast_function_switch){//只打开DLNA推送
              imgBtn.setBackgroundResource( R.drawable.draw_media_push_button_music_new);
          }
        }else if( !FunctionSwitch.dlna_push_function_switch ){//关闭DLNA推送
          //只打开Chromecast推送
          if(FunctionSwitch.chromecast_function_switch ){
            imgBtn.setBackgroundResource( R.drawable.ic_chromecast_push_icon);
          }
        }
    }
}
