/*
 * Plays short sound resources through one shared SoundPool. addSound lazily creates the pool, a
 * map keyed by resource id and a worker HandlerThread, then starts an asynchronous load. Each
 * entry's semaphore stays taken until the load-complete listener releases it, so queued work waits
 * for loading to finish. playAtTime, stop and removeSound only post messages, and SoundHandler
 * runs the private counterparts on the worker and reports through OnSoundListener. Removing the
 * last sound releases the pool and ends the worker, so addSound must run again before further use.
 */
package com.easy.utls;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import java.util.concurrent.Semaphore;

public class SoundUtil {
    /**
     * Null means nothing is set up; the public request methods then return false.
     */
    private static SoundPool mPool = null;
    private static final Object mLoadLock = new Object();
    private static SparseArray<SoundInfo> mSoundIds = null;
	private static SoundPool.OnLoadCompleteListener mLoadedLis = new SoundPool.OnLoadCompleteListener(){
		@Override
		public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
			synchronized (mLoadLock) {
                int index = -1;
                SoundInfo info = null;
                // The map is keyed by resource id, not sample id, so the entry is found by a
                // linear scan over soundId.
                final int szie = mSoundIds.size();
                for (int i = 0; i < szie; i++) {
                    Integer key = mSoundIds.keyAt(i);
                    SoundInfo temp = mSoundIds.get(key.intValue());
                    if (temp != null) {
                        if (temp.soundId == sampleId) {
                            index = i;
                            info = temp;
                            break;
                        }
                    }
                }
				// a failed load drops the entry so it is never played
				if(status != 0) {
                    if (info != null) {
                        mSoundIds.removeAt(index);
					}
				}
                // Released on success and on failure alike, so a waiting worker never stays
                // blocked; after a failure it finds the entry gone and returns false.
                if (info != null)
                    info.sem.release();
			}
		}
	};
	
	private static final int TaskPlay = 1;
	private static final int TaskStop = 2;
	private static final int TaskRemove = 3;
	private static HandlerThread mTaskHandlerThread;
	private static Handler mTaskHandler;
	
	/**
	 * Runs on the worker thread; each case passes msg.arg1 as the resource id and turns the
	 * boolean result into onSuc or onErr, skipping a null listener.
	 */
	private static class SoundHandler extends Handler {
		public SoundHandler (Looper loop) {
			super(loop);
		}
		
		@Override  
		public void handleMessage(Message msg){
			boolean x = false;
			switch (msg.what) {
			case TaskPlay:
				OnSoundListener lis = (OnSoundListener) msg.obj;
				x = play(msg.arg1);
				if (x) {
					if (lis != null)
						lis.onSuc();
				} else {
					if (lis != null)
						lis.onErr();
				}
				break;
				
			case TaskStop:
				lis = (OnSoundListener) msg.obj;
				x = stop(msg.arg1);
				if (x) {
					if (lis != null)
						lis.onSuc();
				} else {
					if (lis != null)
						lis.onErr();
				}
				break;

			case TaskRemove:
				lis = (OnSoundListener) msg.obj;
				x = removeSound(msg.arg1);
				if (x) {
					if (lis != null)
						lis.onSuc();
				} else {
					if (lis != null)
						lis.onErr();
				}
				break;
			}
		}  
	}

	/**
	 * 播放/停止时的结果回调
	 * @see SoundUtil#playAtTime(int, int, com.easy.utls.SoundUtil.OnSoundListener)
	 * @see SoundUtil#stop(int, com.easy.utls.SoundUtil.OnSoundListener)
	 */
	public interface OnSoundListener {
		public void onSuc();
		public void onErr();
	}

	private static class SoundInfo{
        /**
         * Starts with one permit; addSound takes it and the load listener gives it back.
         */
        public Semaphore sem = new Semaphore(1);
		int soundId;
		// the stream id of the last play, which SoundPool.stop takes
		int streamId;
	}
    /**
     * 注册播放的资源
     * <p>根据调用addSound查找资源，来播放指定的铃声</p>
     * @param context Context
     * @param resid int
     * @return boolean
     */
	
	public static boolean addSound(Context context, int resid) {
		synchronized (mLoadLock) {
		if (mPool == null) {
			// Up to 10 simultaneous streams on the system audio stream.
			mPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
			mPool.setOnLoadCompleteListener(mLoadedLis);
            mSoundIds = new SparseArray<SoundInfo>();
			
			mTaskHandlerThread = new HandlerThread("SoundUtil");
			mTaskHandlerThread.start();
			mTaskHandler = new SoundHandler (mTaskHandlerThread.getLooper());
		}
        // A resource already registered is left alone; the method returns true whenever it
        // returns.
        if (mSoundIds.get(resid) == null) {
            SoundInfo info = new SoundInfo();
            // held until the load completes
            try {
                // Succeeds at once, since the fresh semaphore has its one permit.
                info.sem.acquire();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSoundIds.put(resid, info);
            // Same lock as above, re-entered; if the load listener fires on another thread it
            // waits for this lock, so soundId is set before it is matched.
            synchronized (mLoadLock) {
                int playid = mPool.load(context.getApplicationContext(), resid, 1);
                info.soundId = playid;
            }

            LogUtils.e("SoundUtil", "--removeSound add");
        }
		return true;
		}
        
	}

    /**
     * 延时播放指定的铃声
     * @param resid int
     * @param time int
     * @param lis OnSoundListener
     * @return boolean
     */
	public static boolean playAtTime(int resid, int time, OnSoundListener lis) {
		synchronized (mLoadLock) {
		if (mPool == null)
			return false;

		// Drops any delayed play not yet run, so only the latest request stays pending, e.g.
		// playAtTime(a, 500) then playAtTime(b, 100) right after plays only b.
		mTaskHandler.removeMessages(TaskPlay);
		Message msg = mTaskHandler.obtainMessage(TaskPlay);
		msg.obj = lis;
		msg.arg1 = resid;
		// time is the delay in milliseconds.
		mTaskHandler.sendMessageDelayed(msg, time);
		return true;
		}
	}
	
	/**
     * 停止播放指定的铃声
	 * @param resid int
	 * @param lis OnSoundListener
	 * @return boolean
	 */
	public static boolean stop(int resid, OnSoundListener lis) {
		synchronized (mLoadLock) {
		if (mPool == null)
			return false;

		// Each stop request is queued and runs in order.
		Message msg = mTaskHandler.obtainMessage(TaskStop);
		msg.obj = lis;
		msg.arg1 = resid;
		mTaskHandler.sendMessage(msg);
		return true;
		}
	}
	
	/**
     * 停止并销毁指定的铃声
	 * @param resid int
	 * @param lis OnSoundListener
	 * @return boolean
	 */
	public static boolean removeSound(int resid, OnSoundListener lis) {
		synchronized (mLoadLock) {
		if (mPool == null)
			return false;

		// Each remove request is queued and runs in order.
		Message msg = mTaskHandler.obtainMessage(TaskRemove);
		msg.obj = lis;
		msg.arg1 = resid;
		mTaskHandler.sendMessage(msg);
		return true;
		}
	}
	
	private static boolean play(int resid) {
		if (mSoundIds == null || mPool == null) {
			return false;
		}
		final SoundInfo playinfo = mSoundIds.get(resid);
		if (playinfo == null) {
			return false;
		}

        // waits for the pending load to finish
        try {
            // Acquire then release acts as a gate: it blocks while the load is pending and leaves
            // the permit for the next caller.
            playinfo.sem.acquire();
        } catch (Exception e) {
            e.printStackTrace();
        }

        playinfo.sem.release();

        // Looked up again because a failed load removes the entry while this thread waited.
        SoundInfo playinfo1 = mSoundIds.get(resid);
        if (playinfo1 == null) {
            return false;
        }

        // Stops this sound's previous stream first, so repeated plays do not overlap; before any
        // play streamId is 0.
        stop_inner(playinfo1.streamId);

        try {
            // Volume 0.3 on both channels, priority 0, no loop, normal rate; SoundPool.play
            // returns 0 when it cannot start a stream.
            playinfo1.streamId = mPool.play(playinfo1.soundId, 0.3f, 0.3f, 0, 0, 1.0f);
            return playinfo1.streamId == 0 ? false : true;
        } catch (Exception e) {
            e.printStackTrace();
        }
		return false;
	}
	
	private static boolean stop(int resid) {
        boolean result = false;
		if (mSoundIds == null || mPool == null) {
			return false;
		}
		SoundInfo playinfo = mSoundIds.get(resid);
		if (playinfo == null) {
			return false;
		}

        try {
            playinfo.sem.acquire();
        } catch (Exception e) {
            e.printStackTrace();
        }

        playinfo.sem.release();

        SoundInfo playinfo1 = mSoundIds.get(resid);
        if (playinfo1 == null) {
            return result;
        }

        result = stop_inner(playinfo1.streamId);

		return result;
    }

    /**
     * Returns true whenever the stop call does not throw, whether or not the stream was still
     * playing.
     */
    private static boolean stop_inner(int playid) {
        boolean result = false;
        if (mPool != null) {

            try {
                mPool.stop(playid);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static boolean removeSound(int resid) {
        boolean result = false;
		if (mSoundIds == null || mPool == null) {
			// An uninitialised utility counts as success here, while an unknown resource id
			// returns false.
			return true;
		}
		SoundInfo playinfo = mSoundIds.get(resid);
		if (playinfo == null) {
			return false;
		}

        try {
            playinfo.sem.acquire();
        } catch (Exception e) {
            e.printStackTrace();
        }

        playinfo.sem.release();

        playinfo = mSoundIds.get(resid);
        if (playinfo == null) {
            return result;
        }

        result = true;
        // Taken because addSound can change the pool and map from another thread.
        synchronized (mLoadLock) {
		mPool.unload(playinfo.soundId);
		mSoundIds.remove(resid);
        // last sound gone: release the pool and the worker thread
        if (mSoundIds.size() == 0) {
            mPool.release();
            // Quitting the looper discards any messages still queued for the worker.
            mTaskHandler.getLooper().quit();
            // Clearing these makes the public methods return false until addSound rebuilds
            // everything.
            mPool = null;
            mTaskHandler = null;
            mTaskHandlerThread = null;
            mSoundIds = null;
        }
        }
        LogUtils.e("SoundUtil", "--removeSound remove");
		return result;
    }

}
