package net.mivorio.dev707482.app816626;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads Bitmaps from the assets asynchronously and caches them so that they can be drawn fast.
 * Note the multi-threading: the queue and the cache are shared by the caller's and the loader's thread.
 */
public class ImageCache {	
	private static final String TAG = "net.mivorio.dev707482.app816626.ImageCache";
	
    protected static interface BitmapCache {
    	Bitmap get(String id);
    	void put(String id, Bitmap bitmap);
    	boolean contains(String id);
    }
        
    /**
     * Entries hold soft references, so the GC may clear a Bitmap under memory pressure while its
     * key stays; callers must treat a null Bitmap as a miss.
     */
    protected static final class SoftBitmapCache implements BitmapCache {
        private final HashMap<String, SoftReference<Bitmap>> bitmaps;

        public SoftBitmapCache() {
            this.bitmaps = new HashMap<String, SoftReference<Bitmap>>();
        }

        @Override
        public final synchronized Bitmap get(String id) {
            // Call only after contains() returned true; an absent id makes get() on the map yield
            // null and this line throws.
            return this.bitmaps.get(id).get();
        }

        @Override
        public final synchronized void put(String id, Bitmap bitmap) {
            this.bitmaps.put(id, new SoftReference<Bitmap>(bitmap));
        }

        @Override
        public final synchronized boolean contains(String id) {
            return this.bitmaps.containsKey(id);
        }
    }
    
    final BitmapCache cache;
    
    private final Loader loader = new Loader();
    /**
     * Created on the thread that builds the ImageCache; callbacks are posted here so they run on
     * that thread's looper, not on the loader thread.
     */
    private final Handler handler = new Handler();
    
    private Thread thread;
    private final ArrayList<LoadRequest> queue;
    
    /**
     * Held weakly so the cache does not keep the Context alive; loading skips requests once the
     * Context is gone.
     */
    private WeakReference<Context> contextRef = null;

    /**
     * Used by ImageCache to pass image loading requests
     */
    final class LoadRequest {
    	final String id;
    	final LoadCallback callback;
    	
		public LoadRequest(String id, LoadCallback callback) {
			super();
			this.id = id;
			this.callback = callback;
		}
    }
    
    public interface LoadCallback {
    	/**
    	 * Called after the loading of image from cache or asset.
    	 * @param drawable The loaded image
    	 */
    	void onBitmapLoaded(BitmapDrawable drawable);
    }
    
    private ImageCache(BitmapCache cache, Context context) {
    	this.cache = cache;
    	this.thread = new Thread(this.loader);
    	this.queue = new ArrayList<ImageCache.LoadRequest>();
    	this.contextRef = new WeakReference<Context>(context);
    }
    
    public static ImageCache create(Context context) {
    	return new ImageCache(new SoftBitmapCache(), context);
    }

    /**
     * Looks up or queues the image for async loading.
     * @param id The identifyer for the image, also used as filepath
     * @param callback Receives the image once loaded asynchronously, or null if none
     * @return The cached image, or null if it was queued for loading
     */    
    public final BitmapDrawable load(String id, LoadCallback callback) {
    	// A key can remain after its Bitmap was reclaimed, so both contains() and a non-null get()
    	// are needed for a hit; otherwise the id is queued again.
    	if(this.cache.contains(id)) {
    		Bitmap bitmap = this.cache.get(id);
    		if(bitmap != null) {
    			return new BitmapDrawable(bitmap);
    		}
    	}
    	
    	LoadRequest request = new LoadRequest(id, callback);    	    	
    	synchronized (this.queue) {
	    	this.queue.add(request);
    	
	        // A Thread can be started only once, so a finished loader is replaced by a new Thread; a
	        // running one will pick up the added request from the queue.
	        switch (this.thread.getState()) {
			case NEW:
				this.thread.start();
				break;
			case TERMINATED:
				this.thread = new Thread(this.loader);
				this.thread.start();
				break;
	        default:
	            break;
	        }
    	}
	    	   	
        return null;
    }
    
    final class Loader implements Runnable {

		public final void run() {
			// Requests are taken from the front of the queue, so they are handled in the order
			// they were added.
			synchronized (this) {
				while(true) {
					final LoadRequest request;
					synchronized (queue) {
						if(queue.isEmpty()) {
							// The loader finishes under the queue's lock and leaves a new Thread,
							// which the next load() starts.
							thread = new Thread(this);
							break;
						}
						request = queue.remove(0);
					}
					if(request == null) {
						// no more requests
						break;
					}
					
					if(cache.contains(request.id) && cache.get(request.id) != null) {
						// load from cache
						handler.post(new Runnable() {
							public void run() {
								if(request.callback != null) {
									Bitmap bitmap = cache.get(request.id);
									if(bitmap != null) {
										request.callback.onBitmapLoaded(new BitmapDrawable(bitmap));
									}								
								}								
							}
						});
						
						continue;
					}
					
					// load from asset
					try {
						Context context = null;
						if(contextRef != null) {
							context = contextRef.get();
						}
						
						if(context == null) {
							// Without a Context the asset cannot be opened; the request is dropped
							// and no callback is posted.
							continue;
						}
						
						InputStream is = context.getResources().getAssets().open(request.id);
						try {
							// decode from stream

                            if (!BitmapDecoder.hasTargetSize())
                            {
                                // fall back to the device dimension as decoding size
                                int minDeviceDimension = DeviceInfo.getMinDimension();
                                // The shared target size is set only when the device dimension is
                                // positive, so a zero or negative value leaves the decoder
                                // defaults.
                                if (minDeviceDimension > 0)
                                {
                                    BitmapDecoder.targetHeight  =
                                    BitmapDecoder.targetWidth = minDeviceDimension;
                                }
                            }


                            Bitmap bitmap = BitmapDecoder.decode(is, BitmapDecoder.getTargetWidth(), BitmapDecoder.getTargetHeight());
							if(bitmap != null) {
								// put to cache
								cache.put(request.id, bitmap);
								final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
								// callback
								handler.post(new Runnable() {
									public void run() {
										// callback
										if(request.callback != null) {
											request.callback.onBitmapLoaded(drawable);
										}											
									}
								});									
							}								
						}
						finally {
							// Closing in finally releases the asset stream even when decoding
							// throws.
							is.close();
						}
					} catch (IOException e) {
						// images that cannot be read are skipped
					}
				}				
			}			
		}    	
    }
}
