/*
 * Bound service that, while bound, keeps calling update on its client through a delayed handler
 * loop. Binding starts the loop with a first check after 500 ms; a call that succeeds, or one that
 * throws RemoteException, schedules the next check after 60 s, and a null client is retried every
 * 3 s. Once onDestroy clears isBound, the next message schedules nothing further.
 */
package com.tormelin.setting.settingservice;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.lang.ref.WeakReference;

public class ModeSetService extends Service{
	ModeClient client = null;
	private ActivityManager activityManager = null;
	boolean isBound = false; //与client是否已经绑定
	public final static int MSG_CHECK = 0;
	public final static int MSG_UNUSED = MSG_CHECK+1;
	private int unusedCount = 0;
	ModeCallback.Stub binder =  new ModeSetBinder(this);
	/**
	 * Holds the service weakly, so once it is collected, pending messages do nothing and the loop
	 * ends.
	 */
	private static class UpdateHandler extends Handler{
		private WeakReference<ModeSetService> serviceRef = null;
		public UpdateHandler(ModeSetService service) {
			serviceRef = new WeakReference<ModeSetService>(service);
		}
		@Override
		public void handleMessage(Message msg) {
			ModeSetService service = serviceRef.get();
			if(service != null){
				try{
					Log.i("ModeService","updateSL");
					if(service.isBound){
						if(service.client == null){
							Log.i("ModeService","client is null");
							sendEmptyMessageDelayed(MSG_CHECK,3000);
						}else{
							service.client.update();
							sendEmptyMessageDelayed(MSG_CHECK,60000);
						}
					}
				}catch(RemoteException e){
					e.printStackTrace();
					sendEmptyMessageDelayed(MSG_CHECK,60000);
				}
			}
		}
	}
	private Handler updateHandler = new UpdateHandler(this);

	@Override
	public void onStart(Intent intent, int startId) {
		
	}

	@Override
	public void onDestroy() {
		Log.i("ModeSetService","destroy");
		isBound = false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.i("ModeSetService","start");
		if(activityManager == null){
			activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		}
		// Only one check loop is started while isBound stays true.
		if(!isBound){
			isBound = true;
			updateHandler.sendEmptyMessageDelayed(MSG_CHECK,500);
		}
		return binder;
	}

	@Override
	public void onRebind(Intent intent) {
		Log.i("rebind","rebind");
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.i("onUnbind","onUnbind");
		// Returning true makes the system call onRebind rather than onBind for later binds, and
		// isBound stays true.
		return true;
	}

}
