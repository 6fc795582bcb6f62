/*
 * Lazily created process-wide holder for one image-loader listener, which other code reads back
 * through getImageLoaderListener.
 */
package com.zendevan.sdk;

import com.zendevan.listener.ImageLoaderListener;

/**
 * SDK对外提供的API
 */
public class UserCenter2345Library {

    public static volatile UserCenter2345Library instance;

    public ImageLoaderListener mImageLoaderListener;


    /**
     * Double-checked locking on a volatile field, so concurrent first calls still create only one
     * instance.
     */
    public static UserCenter2345Library getInstance(){
        if (instance==null){
            synchronized (UserCenter2345Library.class){
                if (instance==null){
                    instance=new UserCenter2345Library();
                }
            }
        }
        return instance;
    }

    /**
     * 添加ImageLoaderListener
     */
    public void addImageLoaderListener(ImageLoaderListener listener){
        // Replaces any listener set earlier instead of adding to it.
        this.mImageLoaderListener = listener;
    }


    public ImageLoaderListener getImageLoaderListener(){
        return mImageLoaderListener;
    }


}
