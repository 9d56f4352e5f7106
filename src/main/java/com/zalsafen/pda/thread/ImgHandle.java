package com.zalsafen.pda.thread;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.net.URL;

/**
 * Handler that downloads an image on a worker thread and shows it on the UI thread that owns this
 * handler.
 */
public class ImgHandle extends Handler {
    /**
     * Only one target view is held, so overlapping loadImg calls all set their images on the last
     * view passed in.
     */
    private ImageView imgv;
    Activity context;
    
    public ImgHandle(Activity context){
        this.context=context;
    }
    
    public void handleMessage(Message msg){
        super.handleMessage(msg);
        // If the stream could not be decoded, obj can be null and the view is cleared.
        imgv.setImageDrawable((Drawable) msg.obj);
    }
    
    public void loadImg(final String imgUrl,final int viewId,ImageView img){
        imgv=img;
        Thread thread=new Thread(){
            @Override
            public void run(){
                Drawable drawable = null;
                try {
                    drawable = Drawable.createFromStream(
                            new URL(imgUrl).openStream(), "img.png");
                    // The message goes only on success; on any exception nothing is sent and the
                    // view keeps its old image.
                    Message msg=obtainMessage();
                    // viewId is passed along in arg1, but handleMessage does not read it.
                    msg.arg1=viewId;
                    msg.obj=drawable;
                    sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }
}
