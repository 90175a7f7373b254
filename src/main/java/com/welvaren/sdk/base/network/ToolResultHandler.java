/*
 * Applies diagnostic results to the owner's views on the handler's thread, chosen by msg.what: 0
 * and 1 telnet outcome, 2 ping output, 3 to 5 and 9 download progress and result, 6 and 7
 * traceroute, 8 closing the loading view. Each view is null-checked, so a message arriving after a
 * view is gone is partly ignored. Telnet results and failed pings are also passed to
 * owner.saveLog.
 */
package com.welvaren.sdk.base.network;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.welvaren.sdk.base.account.DeviceInfo;

/**
 * 工具处理结果处理类
 */
class ToolResultHandler extends Handler
{
	final NetworkDiagnostic owner;
	ToolResultHandler( NetworkDiagnostic owner)
	{
		this.owner = owner;
	}
	@Override
    public void handleMessage(final Message msg)
    {
    	String host = "";
		String port = "";
		// host and port stay empty unless both inputs exist; they are read again on every message
		// and used only in the telnet and download texts.
		if(owner.hostInput != null && owner.portInput != null){
			host=owner.hostInput.getText().toString();
			port=owner.portInput.getText().toString();
		}
		//判断消息类型
        switch(msg.what){
    	case 0: // telnet成功
		{
			// Cases 0 and 1 dismiss the loading view but keep the reference, unlike cases 7 and 8,
			// which also set it to null.
			if (owner.loadingView != null) {
				owner.loadingView.dismiss();
			}
			if (owner.telnetOutput != null) {
				String strSuccess = "Telnet:  " + host + "  port  " + port
						+ "  ok";
				owner.telnetOutput.setText(strSuccess);
			}
			if (owner.longPressHint != null) {
				owner.longPressHint.setVisibility(View.VISIBLE);
			}
			owner.saveLog("telnet",	"Telnet:  " + host + "  port  " + port+ "  ok");
			break;
		}
		case 1: // telnet失败
		{
			if (owner.loadingView != null) {
				owner.loadingView.dismiss();
			}
			if (owner.telnetOutput != null) {
				owner.telnetOutput.setText("Telnet:  " + host + "  port  "
						+ port + "  failed");
			}
			if (owner.longPressHint != null) {
				owner.longPressHint.setVisibility(View.VISIBLE);
			}
			owner.saveLog("telnet",	"Telnet:  " + host + "  port  " + port+ "  failed");
			break;
		}
        case 2: // ping完成
        	// msg.obj must be non-null. The text "FALILURE" or an empty string marks a failure,
        	// replaced by a fixed message and written to the log; other output is shown unsaved.
        	// The device did is appended only when the static context is set.
        	String pingOutput=msg.obj.toString();
        	String pingInfo = "ping failed :maybe the host unreachable";
        	if(NetworkDiagnostic.context !=null){
        		if("FALILURE".equals(pingOutput) || "".equals(pingOutput)) {
        			pingOutput=pingInfo+"\ndid:"+DeviceInfo.getInstance(NetworkDiagnostic.context).did;
        			owner.saveLog("ping", pingOutput);
        		} else
        			pingOutput+="\ndid:"+DeviceInfo.getInstance(NetworkDiagnostic.context).did;
        	}
        	if(owner.pingOutput != null){
        		owner.pingOutput.setText(pingOutput);
        		owner.pingOutput.setVisibility(View.VISIBLE);
        	}
        	if (owner.longPressHint != null) {
        		owner.longPressHint.setVisibility(View.VISIBLE);
        	}
        	break;
        case 3: // 下载速度
        	// updateSpeed receives the whole message, not just msg.obj.
        	owner.updateSpeed(msg);
        	if(owner.infoText != null){
        		owner.infoText.setVisibility(View.VISIBLE);
        	}
            break;
        case 4: // 下载完成
        	// msg.obj holds the HTTP code; a null obj prints as "null".
        	String tcpResult="Download Test:  "+host+"\nSpeed:  finish download\nHttp Code:  "+msg.obj;
        	if(owner.speedText != null){
        		owner.speedText.setVisibility(View.VISIBLE);
        		owner.speedText.setText(tcpResult);
        	}
        	if(owner.infoText != null){
        		owner.infoText.setVisibility(View.VISIBLE);
        	}
        	break;
        	
        case 5: // 下载失败
        	String failed="Download Test:  "+host+"\nSpeed:  failed download\nHttp Code:  "+msg.obj+"\n"+"download url unreachable";
        	
        	if(owner.speedText != null){
        		owner.speedText.setVisibility(View.VISIBLE);
        		owner.speedText.setText(failed);
        	}
        	if(owner.infoText != null){
        		owner.infoText.setVisibility(View.VISIBLE);
        	}
        	break;
	    	case 6: // traceroute单跳结果
	    		if(owner.tracerouteOutput != null){
	    			owner.tracerouteOutput.setTextSize(15);
	    			// tracerouteText collects every hop and the view is rebuilt from the full
	    			// text, so each new SpannableString carries only the span set for the current
	    			// hop.
	    			owner.tracerouteText+=msg.obj.toString();
	    			SpannableString spannableString = new SpannableString(owner.tracerouteText);
	            	try {
	            		int totleLength=owner.tracerouteText.length();
	            		// Hops containing NetworkPinger.lossRate are coloured with msg.arg1 from
	            		// one character before the hop's first occurrence to the end. A hop found
	            		// at index 0 gives start -1, setSpan throws, and the catch shows the text
	            		// uncoloured.
	            		if(msg.obj.toString().contains(NetworkPinger.lossRate)){
	            			int startColor=owner.tracerouteText.indexOf(msg.obj.toString());
	                   		int lossRateColor= msg.arg1;
	            			spannableString.setSpan(new ForegroundColorSpan(lossRateColor), startColor-1, totleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	            		}
	            	} catch (Exception e) {
	            		e.printStackTrace();
	            	}
	            	owner.tracerouteOutput.setText(spannableString);
	    		}
	            break;
	    	case 7: // traceroute失败
	    		if(owner.loadingView != null){
	    			owner.loadingView.dismiss();
	    			// Nulling the reference makes later dismiss calls here and in BackKeyListener
	    			// skip the already dismissed view.
	    			owner.loadingView = null;
	    		}
	    		if(owner.tracerouteOutput != null){
	    			owner.tracerouteOutput.setTextSize(15);
	    			owner.tracerouteOutput.setText("Traceroute failed :maybe the host unreachable");
	    		}
	            break;
	    	case 8: // 关闭加载框并显示提示
				if (owner.loadingView != null) {
					owner.loadingView.dismiss();
					owner.loadingView = null;
				}
				if (owner.longPressHint != null) {
					owner.longPressHint.setVisibility(View.VISIBLE);
				}
				break;
        case 9: // 开始连接
        	if(owner.speedText != null){
        		owner.speedText.setVisibility(View.VISIBLE);
        		owner.speedText.setText("connecting......");
        	}
        	if(owner.infoText != null){
        		owner.infoText.setVisibility(View.VISIBLE);
        	}
            break;
        default:
            break;
	    }    
        super.handleMessage(msg);
    }
}
