package app.target;

import android.graphics.drawable.Drawable;

import lifecycle.LifecycleListener;

import request.Request;
import request.SizeCallback;

/**
 * Receiver of a load request: reports its size and gets the loaded resource.
 *
 * @param <R> The type of resource delivered to this Target.
 */
public interface Target<R> extends LifecycleListener{

    public void onLoadStarted(Drawable placeholder);


    void onResourceReady(R resource);

    public void onLoadFailed(Drawable errorDrawable);

    public void onLoadCleared(Drawable placeholder);

    /**
     * BaseTarget answers synchronously with its fixed size, so the callback may run before getSize
     * returns.
     */
    public void getSize(SizeCallback cb);

    public void removeSizeCallback(SizeCallback cb);

    public void setRequest(Request request);

    public Request getRequest();

}
