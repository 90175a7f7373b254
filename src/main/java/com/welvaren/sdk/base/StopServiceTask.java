package com.welvaren.sdk.base;

import java.util.TimerTask;

/**
 * 延时停止SdkHandleService所在的服务
 */
class StopServiceTask extends TimerTask {
	final SdkHandleService service;

	StopServiceTask(SdkHandleService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.stopSelf();
	}
}
