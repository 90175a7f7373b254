/*
 * Single click handler for every control of a NetworkDiagnostic screen. It finds the pressed view
 * by comparing references. Tab buttons call resetToolButtons with the tool button and its output
 * view, then add that tool's panel to rootLayout. Action buttons check connectivity and input
 * first, toasting and returning on failure. They then write ToolConfig.host, show a LoadingView
 * and start the matching test on owner. The log button rebuilds the output views from saved
 * preferences.
 */
package com.welvaren.sdk.base.network;

import android.view.View;
import android.widget.Toast;

import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.account.DeviceInfo;
import com.welvaren.sdk.base.ui.LoadingView;

import android.content.SharedPreferences;

class NetCheckClickListener implements View.OnClickListener {
    /**
     * Diagnostic screen whose views and fields every branch reads and changes.
     */
    final NetworkDiagnostic owner;

    NetCheckClickListener(NetworkDiagnostic owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.startButton) {
            // The start tab has no output view, so it passes null and shows contentArea.
            owner.resetToolButtons(owner.startButton, null);
            owner.rootLayout.addView(owner.contentArea);
        } else if (v == owner.pingToolButton) {
            owner.resetToolButtons(owner.pingToolButton, owner.pingOutput);
            owner.rootLayout.addView(owner.pingOutputRow);
        } else if (v == owner.tracerouteToolButton) {
            owner.resetToolButtons(owner.tracerouteToolButton, owner.tracerouteOutput);
            owner.rootLayout.addView(owner.tracerouteOutputRow);
        } else if (v == owner.telnetToolButton) {
            owner.resetToolButtons(owner.telnetToolButton, owner.telnetOutput);
            owner.rootLayout.addView(owner.telnetOutputRow);
        } else if (v == owner.downloadToolButton) {
            owner.resetToolButtons(owner.downloadToolButton, owner.speedText);
            owner.rootLayout.addView(owner.infoColumn);
        } else if (v == owner.toolUploadLogButton) {
            // The upload-log tab is paired with downloadInput and shows downloadRow.
            owner.resetToolButtons(owner.toolUploadLogButton, owner.downloadInput);
            owner.rootLayout.addView(owner.downloadRow);
        } else if (v == owner.pingAction) {
            // Every action checks connectivity before its input; a failed check leaves the layout
            // untouched.
            if (!owner.isNetworkConnected(NetworkDiagnostic.context)) {
                Toast.makeText(NetworkDiagnostic.context, "no network!!!", Toast.LENGTH_SHORT).show();
                return;
            }
            // The host is written to ToolConfig.host before the empty check here, so an empty
            // entry still replaces the shared host, unlike the traceroute and telnet branches.
            ToolConfig.host = owner.hostInput.getText().toString();
            if ("".equals(ToolConfig.host)) {
                Toast.makeText(NetworkDiagnostic.context, "Please input the correct host name or ip", Toast.LENGTH_SHORT).show();
                return;
            }
            owner.resetToolButtons(owner.pingToolButton, owner.pingOutput);
            owner.pingOutput.setText("");
            owner.rootLayout.addView(owner.pingOutputRow);
            // Any loading view left from an earlier run is dismissed and dropped first, so only
            // one is on screen.
            if (owner.loadingView != null) {
                owner.loadingView.dismiss();
                owner.loadingView = null;
            }
            owner.loadingView = new LoadingView(NetworkDiagnostic.context);
            owner.loadingView.show(StringResources.get("\u6b63\u5728\u6aa2\u6e2c\u4e2d\uff0c\u8acb\u8010\u5fc3\u7b49\u5019\u4e00\u81f3\u5169\u5206\u9418"));
            // The ping panel is cleared and the loading view is shown before the test flow starts.
            owner.startTestFlow();
        } else if (v == owner.tracerouteAction) {
            if (!owner.isNetworkConnected(NetworkDiagnostic.context)) {
                Toast.makeText(NetworkDiagnostic.context, "no network!!!", Toast.LENGTH_SHORT).show();
                return;
            }
            if ("".equals(owner.hostInput.getText().toString())) {
                Toast.makeText(NetworkDiagnostic.context, "Please input the correct host name or ip", Toast.LENGTH_SHORT).show();
                return;
            }
            ToolConfig.host = owner.hostInput.getText().toString();
            owner.resetToolButtons(owner.tracerouteToolButton, owner.tracerouteOutput);
            owner.tracerouteOutput.setText("");
            owner.rootLayout.addView(owner.tracerouteOutputRow);
            if (owner.loadingView != null) {
                owner.loadingView.dismiss();
                owner.loadingView = null;
            }
            owner.loadingView = new LoadingView(NetworkDiagnostic.context);
            owner.loadingView.show(StringResources.get("\u6b63\u5728\u6aa2\u6e2c\u4e2d\uff0c\u8acb\u8010\u5fc3\u7b49\u5019\u4e00\u81f3\u5169\u5206\u9418"));
            // The accumulated traceroute text is reset before the new run writes to it.
            owner.tracerouteText = "";
            owner.startSpeedThread();
        } else if (v == owner.telnetAction) {
            if (!owner.isNetworkConnected(NetworkDiagnostic.context)) {
                Toast.makeText(NetworkDiagnostic.context, "no network!!!", Toast.LENGTH_SHORT).show();
                return;
            }
            if ("".equals(owner.hostInput.getText().toString())) {
                Toast.makeText(NetworkDiagnostic.context, "Please input the correct host name or ip", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the parse is checked: "80" passes, "" or "8o" shows a toast, and any int,
            // negative included, is accepted.
            try {
                Integer.parseInt(owner.portInput.getText().toString());
            } catch (Exception ex) {
                Toast.makeText(NetworkDiagnostic.context, "Please input the correct port", Toast.LENGTH_SHORT).show();
                return;
            }
            ToolConfig.host = owner.hostInput.getText().toString();
            owner.resetToolButtons(owner.telnetToolButton, owner.telnetOutput);
            owner.telnetOutput.setText("");
            owner.rootLayout.addView(owner.telnetOutputRow);
            // Parsed again for use; the check above means this parse succeeds.
            int port = Integer.parseInt(owner.portInput.getText().toString());
            if (owner.loadingView != null) {
                owner.loadingView.dismiss();
                owner.loadingView = null;
            }
            owner.loadingView = new LoadingView(NetworkDiagnostic.context);
            owner.loadingView.show(StringResources.get("\u6b63\u5728\u6aa2\u6e2c\u4e2d\uff0c\u8acb\u7a0d\u5019"));
            owner.startTests(port);
        } else if (v == owner.downloadAction) {
            if (!owner.isNetworkConnected(NetworkDiagnostic.context)) {
                Toast.makeText(NetworkDiagnostic.context, "no network!!!", Toast.LENGTH_SHORT).show();
                return;
            }
            // The download action takes its URL from the same hostInput field.
            String url = owner.hostInput.getText().toString();
            if ("".equals(url)) {
                Toast.makeText(NetworkDiagnostic.context, "Please input the correct url", Toast.LENGTH_SHORT).show();
                return;
            }
            owner.resetToolButtons(owner.downloadToolButton, owner.speedText);
            owner.rootLayout.addView(owner.infoColumn);
            owner.startDownloadTest();
            // The download reports through owner.handler.
            FileDownloader.getInstance().startDownload(NetworkDiagnostic.context, url, owner.handler);
        } else if (v == owner.showLogButton) {
            // Mode 0 is Context.MODE_PRIVATE; the ping, traceroute and telnet keys hold earlier
            // saved results.
            SharedPreferences settings = NetworkDiagnostic.context.getSharedPreferences(
                    "NetWork_Check", 0);

            String pingText = settings.getString("ping", "");
            String tracerouteText = settings.getString("traceroute", "");
            String telnetText = settings.getString("telnet", "");
            String did = DeviceInfo.getInstance(NetworkDiagnostic.context).did;

            StringBuilder sb = new StringBuilder();
            // The suffix "\ndid:<device id>" is added to each non-empty result shown.
            sb.append("\ndid:").append(did);

            if (!"".equals(pingText)) {
                owner.pingOutput.setText(pingText + sb.toString());
            }
            if (!"".equals(tracerouteText)) {
                owner.tracerouteOutput.setText(tracerouteText
                        + sb.toString());
            }
            if (!"".equals(telnetText)) {
                owner.telnetOutput.setText(telnetText + sb.toString());
            }

            // The first non-empty result, checked in the order ping, traceroute, telnet, picks the
            // panel; if only telnet was saved, the telnet panel opens; with none, the start panel
            // opens and "no data" is toasted.
            if (!"".equals(pingText)) {
                owner.resetToolButtons(owner.pingToolButton, owner.pingOutput);
                owner.rootLayout.addView(owner.pingOutputRow);
            } else if (!"".equals(tracerouteText)) {
                owner.resetToolButtons(owner.tracerouteToolButton,
                        owner.tracerouteOutput);
                owner.rootLayout.addView(owner.tracerouteOutputRow);
            } else if (!"".equals(telnetText)) {
                owner.resetToolButtons(owner.telnetToolButton, owner.telnetOutput);
                owner.rootLayout.addView(owner.telnetOutputRow);
            } else {
                owner.resetToolButtons(owner.startButton, null);
                owner.rootLayout.addView(owner.contentArea);
                Toast.makeText(NetworkDiagnostic.context, "no data", Toast.LENGTH_SHORT).show();
            }
        } else if (v == owner.uploadLogButton) {
            // Opens the upload tab with an empty downloadInput before the upload starts.
            owner.resetToolButtons(owner.toolUploadLogButton, owner.downloadInput);
            owner.downloadInput.setText("");
            owner.rootLayout.addView(owner.downloadRow);
            owner.startUploadLog();
        } else if (v == owner.closeButton) {
            // Closes the static dialog held by NetworkDiagnostic.
            NetworkDiagnostic.dialog.dismiss();
        }
    }
}
