/*
 * Loads an image from a URL on a background thread and shows it in an ImageView on the handler's
 * thread. loadImg downloads and decodes the stream, then sends a Message whose obj is a pair of
 * the view and the drawable. handleMessage unpacks that pair and sets the drawable.
 */
package com.zalsafen.pda.thread;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.net.URL;

public class ImgHandle extends Handler {
    Activity context;
    
    public ImgHandle(Activity context){
        this.context=context;
    }
    
    public void handleMessage(Message msg){
        super.handleMessage(msg);
        // If the stream could not be decoded, the drawable can be null and the view is cleared.
        Object[] pair=(Object[]) msg.obj;
        ((ImageView) pair[0]).setImageDrawable((Drawable) pair[1]);
    }
    
    /**
     * On any exception the trace is printed and no message is sent, so the view keeps its current
     * image.
     */
    public void loadImg(final String imgUrl,final int viewId,final ImageView img){
        Thread thread=new Thread(){
            @Override
            public void run(){
                Drawable drawable = null;
                try {
                    drawable = Drawable.createFromStream(
                            new URL(imgUrl).openStream(), "img.png");
                    Message msg=obtainMessage();
                    msg.arg1=viewId;
                    msg.obj=new Object[]{img, drawable};
                    sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }
}
