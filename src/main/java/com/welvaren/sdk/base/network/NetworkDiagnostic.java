/*
 * Builds and shows a full-screen network diagnostic dialog and starts the checks behind its
 * buttons. show stores the context in a static field and builds the view tree. It keeps the views
 * it later updates in fields, and it wires every button to one shared click listener. The start
 * methods clear flags in ToolConfig and then submit runnables to NetCheckManager. The report
 * methods pass the values collected in ToolConfig to NetworkCheckReporter, updateSpeed turns a
 * byte count carried in a Message into a speed line, and the static helpers format IPs, DNS and
 * sizes.
 */
package com.welvaren.sdk.base.network;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.account.DeviceInfo;
import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.base.util.NetworkTypes;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkDiagnostic {
    /**
     * Static, so the dialog reference is shared by all instances; each call to show replaces it
     * with a newly built dialog.
     */
    static Dialog dialog = null;
    /**
     * show sets this to true once the dialog is displayed; nothing in this class sets it back to
     * false.
     */
    public static boolean dialogShown = false;
    /**
     * Filled lazily by getInstance. The constructor is public, so instances made directly exist
     * apart from this one.
     */
    private static NetworkDiagnostic instance = null;
    com.welvaren.sdk.base.ui.LoadingView loadingView = null;
    /**
     * Static context assigned at the start of show. saveLog, getLocalIp, getLocalDns and the
     * report methods all read it, so they depend on show having run first.
     */
    static Context context;
    /**
     * Set to the vertical main layout in show; resetToolButtons clears and rebuilds its children.
     */
    LinearLayout rootLayout;
    private LinearLayout headerRow;
    private LinearLayout toolButtonRow;
    LinearLayout contentArea;
    /**
     * pingOutputRow, tracerouteOutputRow and telnetOutputRow are built in show but are not added
     * to any parent there.
     */
    LinearLayout pingOutputRow;
    LinearLayout tracerouteOutputRow;
    LinearLayout telnetOutputRow;
    LinearLayout infoColumn;
    LinearLayout downloadRow;
    Button startButton;
    Button pingToolButton;
    Button tracerouteToolButton;
    Button telnetToolButton;
    Button downloadToolButton;
    Button toolUploadLogButton;
    EditText hostInput;
    EditText portInput;
    Button pingAction;
    Button tracerouteAction;
    Button telnetAction;
    Button downloadAction;
    Button showLogButton;
    Button uploadLogButton;
    Button closeButton;
    EditText pingOutput;
    EditText tracerouteOutput;
    EditText telnetOutput;
    EditText downloadInput;
    TextView speedText;
    TextView infoText;
    TextView longPressHint;
    String tracerouteText;
    private final String prefsName;
    long lastCheckTime;
    private DialogInterface.OnKeyListener keyListener;
    View.OnLongClickListener longClickListener;
    View.OnClickListener clickListener;
    Handler handler;
    /**
     * startTime, lastUpdateTime and lastBytes hold updateSpeed's previous sample. All three start
     * at 0, which updateSpeed treats as having no earlier sample.
     */
    long startTime;
    long lastUpdateTime;
    int lastBytes;

    // Converts a little-endian int IPv4 address to dotted notation
    private static String intToIpAddress(int ip) {
        // Each byte is masked after the shift, so negative ints also format correctly. For
        // example, 0x0100A8C0 gives 192, then 168, then 0, then 1, which is 192.168.0.1.
        return (ip & 255) + "." + ((ip >> 8) & 255) + "." + ((ip >> 16) & 255) + "." + ((ip >> 24) & 255);
    }

    /**
     * Instance copy of intToIpAddress with the same byte order. getLocalDns uses it to format the
     * DHCP dns1 value.
     */
    private String intToIp(int ip) {
        return (ip & 255) + "." + ((ip >> 8) & 255) + "." + ((ip >> 16) & 255) + "." + ((ip >> 24) & 255);
    }

    /**
     * Picks the largest unit whose threshold is passed, working in whole kilobytes. For example,
     * 5,000,000 bytes is 4882 KB, which is over 1024, so the result is 4882/1024, formatted as
     * "4.77MB".
     */
    public static String formatSize(long bytes) {
        int kilobytes = (int) (bytes / 1024);
        // The comparison is strict, so exactly 1024 KB prints as "1024KB", not "1.00MB".
        if (kilobytes > 1024) {
            return String.format("%.2fMB", new Object[]{Float.valueOf(((float) kilobytes) / 1024.0f)});
        }
        if (kilobytes > 0) {
            return kilobytes + "KB";
        }
        // Values under 1024 bytes, and negative values, reach this line because their kilobyte
        // count is not positive. For example, 500 gives "500B".
        return bytes + "B";
    }

    public static NetworkDiagnostic getInstance() {
        // Lazy creation: the first call builds the instance, and later calls return that same
        // object.
        if (instance == null) {
            instance = new NetworkDiagnostic();
        }
        return instance;
    }

    /**
     * On Wi-Fi the address comes from WifiManager. Otherwise the code scans the network interfaces
     * for the first non-loopback IPv4 address.
     */
    public String getLocalIp() {
        try {
            String networkType = NetworkTypes.getNetworkType(context);
            if ("WIFI".equals(networkType)) {
                return getWifiIp(context);
            }
            // getFallbackLocalIp can return null, and callers that concatenate the result would
            // then show the text "null".
            String fallbackLocalIp = getFallbackLocalIp();
            return fallbackLocalIp;
        } catch (Exception e) {
            // Any exception, including one caused by a null static context, becomes an empty
            // string.
            return "";
        }
    }

    /**
     * Wraps show and prints any exception instead of throwing it. If building fails before
     * dialog.show is reached, no dialog appears.
     */
    public void showDialog(Context context) {
        try {
            show(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the root back to only the header and tool rows, then marks the chosen tool button as
     * active. The second parameter is not read in this body.
     */
    void resetToolButtons(Button button, TextView textView) {
        try {
            // Removing all views also drops contentArea, infoColumn and downloadRow. After this
            // call, the caller has to add whichever panel it wants to show.
            rootLayout.removeAllViews();
            rootLayout.addView(headerRow);
            rootLayout.addView(toolButtonRow);
            // Clears the background of all six tool buttons, so exactly one is highlighted
            // afterwards, or none if button is null.
            startButton.setBackgroundDrawable(null);
            tracerouteToolButton.setBackgroundDrawable(null);
            telnetToolButton.setBackgroundDrawable(null);
            downloadToolButton.setBackgroundDrawable(null);
            pingToolButton.setBackgroundDrawable(null);
            toolUploadLogButton.setBackgroundDrawable(null);
            if (button != null) {
                button.setBackgroundDrawable(DrawableLoader.getDrawable("network_tool_btn.png"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores value under key in the "NetWork_Check" preferences file. The value is prefixed with a
     * timestamp line from RequestHelper, so the saved text reads time, newline, original value.
     */
    void saveLog(String key, String value) {
        String currentTimeString = RequestHelper.currentTimeString();
        value = currentTimeString + "\n" + value;
        // Mode 0 is Context.MODE_PRIVATE. This needs the static context that show sets.
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        // commit writes synchronously and returns a success flag, which this method ignores.
        edit.commit();
    }

    public static String getWifiIp(Context context) {
        String ip = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
            if (!wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            }
            return intToIpAddress(wifiManager.getConnectionInfo().getIpAddress());
        } catch (Exception e) {
            // Any failure, such as a missing service or a denied permission, returns the empty
            // string.
            return ip;
        }
    }

    /**
     * Clears the three ToolConfig flags before submitting the two checks. Both tasks receive the
     * same port and this instance.
     */
    void startTests(int port) {
        ToolConfig.telnetDone = false;
        ToolConfig.googleChecked = false;
        ToolConfig.flowStarted = false;
        NetCheckManager.getInstance().execute(new TelnetCheckRunnable(this, port));
        NetCheckManager.getInstance().execute(new GoogleProbeRunnable(this, port));
    }

    void startTelnet(int port) {
        // Sends a "telnet" report from the ToolConfig fields. telnetResult fills both result slots
        // and googleIp fills both Google slots, and the empty strings and zeros are fixed.
        NetworkCheckReporter.sendReport(context, "", 0, 0, "telnet", ToolConfig.host, ToolConfig.googleHost, port, ToolConfig.telnetResult, ToolConfig.telnetResult, "", ToolConfig.googleIp, ToolConfig.googleIp, "");
    }

    /**
     * Returns true only when a ConnectivityManager exists and there is an active network that is
     * both connected and in the CONNECTED state.
     */
    boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()
                    && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    final void clearState() {
    }

    /**
     * Resets the Google and ping flags in ToolConfig, then queues one ping task for the configured
     * host and one for the Google target.
     */
    final void startTestFlow() {
        ToolConfig.googleDone = false;
        ToolConfig.pingFlowStarted = false;
        ToolConfig.pingDone = false;
        NetCheckManager.getInstance().execute(new PingHostRunnable(this));
        NetCheckManager.getInstance().execute(new PingGoogleRunnable(this));
    }

    final void startPing() {
        // Sends a "ping" report with port 0, pairing the host's loss, average and raw output with
        // the Google equivalents from ToolConfig.
        NetworkCheckReporter.sendReport(context, "", 0, 0, "ping", ToolConfig.host, ToolConfig.googleHost, 0, ToolConfig.pingLoss, ToolConfig.pingAvg, ToolConfig.pingOutput, ToolConfig.googlePingLoss, ToolConfig.googlePingAvg, ToolConfig.googlePingOutput);
    }

    final void startTraceroute() {
        // Same report shape as startPing, using the traceroute fields from ToolConfig.
        NetworkCheckReporter.sendReport(context, "", 0, 0, "traceroute", ToolConfig.host, ToolConfig.googleHost, 0, ToolConfig.tracerouteLoss, ToolConfig.tracerouteAvg, ToolConfig.tracerouteOutput, ToolConfig.googleTracerouteLoss, ToolConfig.googleTracerouteAvg, ToolConfig.googleTracerouteOutput);
    }

    final void startSpeedThread() {
        // Starts a new TracerouteThread on every call instead of going through NetCheckManager.
        new TracerouteThread(this).start();
    }

    final void startDownloadTest() {
        // hostInput stays null until show has built the views, so before then this method does
        // nothing.
        if (hostInput != null) {
            String host = hostInput.getText().toString();
            try {
                // The host text is read once, here, and handed to ServerIpResolver. Exceptions
                // from submitting the task are printed and not rethrown.
                NetCheckManager.getInstance().execute(new ServerIpResolver(this, host));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void startUploadLog() {
        // Queues a TracerouteGoogleRunnable bound to this instance.
        NetCheckManager.getInstance().execute(new TracerouteGoogleRunnable(this));
    }

    /**
     * Only Wi-Fi gives a DNS value here, taken from the DHCP dns1 field. Every other network type,
     * and any failure, returns an empty string.
     */
    private String getLocalDns() {
        String dns = "";
        try {
            String networkType = NetworkTypes.getNetworkType(context);
            if ("WIFI".equals(networkType)) {
                return intToIp(((WifiManager) context.getSystemService("wifi")).getDhcpInfo().dns1);
            }
            return dns;
        } catch (Exception e) {
            return dns;
        }
    }

    /**
     * Reads the cumulative byte count from arg1 and the HTTP code from obj, then writes a
     * three-line summary into speedText.
     */
    void updateSpeed(Message message) {
        int bytes = message.arg1;
        long currentTimeMillis = System.currentTimeMillis();
        int speed;
        // Bytes per millisecond since the previous progress message
        if (lastBytes != bytes && currentTimeMillis != lastUpdateTime) {
            // Integer division gives whole bytes per millisecond. For example, going from 100,000
            // to 150,000 bytes over 50 ms gives 1000. A repeated byte count, or a message in the
            // same millisecond, yields 0 and keeps the previous sample.
            speed = (int) ((bytes - lastBytes) / (currentTimeMillis - lastUpdateTime));
            lastBytes = bytes;
            lastUpdateTime = currentTimeMillis;
        } else {
            speed = 0;
        }
        // startTime is only set here, when lastUpdateTime is still 0. That happens only if the
        // first branch did not already store a timestamp.
        if (lastUpdateTime == 0) {
            lastUpdateTime = currentTimeMillis;
            startTime = currentTimeMillis;
        }
        if (lastBytes == 0) {
            lastBytes = bytes;
        }
        String host = hostInput != null ? hostInput.getText().toString() : "";
        // Multiplying by 1000 turns bytes per millisecond into bytes per second. For example, 1000
        // becomes 1,000,000, which is 976 KB, shown as "976KB/s".
        String speedString = formatSize((long) (speed * 1000)) + "/s";
        // message.obj is concatenated directly, so a null object shows as "null".
        String result = "Download Test:  " + host + "\nSpeed:  " + speedString + "\nHttp Code:  " + message.obj;
        if (speedText != null) {
            // 0 is View.VISIBLE; speedText starts with empty text and becomes visible on the first
            // update.
            speedText.setVisibility(0);
            speedText.setText(result);
        }
    }

    public void show(Context context) {
        // Sets the static context first, because getLocalIp and the later helpers read it rather
        // than the parameter.
        NetworkDiagnostic.context = context;
        // The result of this first lookup is discarded; the local IP row calls getLocalIp again
        // further down.
        getLocalIp();
        this.loadingView = new com.welvaren.sdk.base.ui.LoadingView(context);
        int cornerRadius = UiUtils.dp2px(2.0f);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        gradientDrawable.setCornerRadius((float) cornerRadius);
        FrameLayout frameLayout = new FrameLayout(context);
        // The outer frame is sized to the full screen from UiUtils.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(UiUtils.screenWidth, UiUtils.screenHeight);
        frameLayout.setBackgroundDrawable(gradientDrawable);
        frameLayout.setLayoutParams(frameLayoutParams);
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(1);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(UiUtils.screenWidth, UiUtils.screenHeight));
        // The same GradientDrawable instance backs both the frame and the main layout.
        mainLayout.setBackgroundDrawable(gradientDrawable);
        this.rootLayout = mainLayout;
        LinearLayout headerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, UiUtils.dp2px(50.0f));
        GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1840147, -1840147});
        headerLayout.setOrientation(0);
        headerLayout.setBackgroundDrawable(gradientDrawable2);
        headerLayout.setLayoutParams(layoutParams);
        // headerRow and toolButtonRow are kept so that resetToolButtons can re-add them after
        // clearing the root.
        this.headerRow = headerLayout;
        TextView textView = new TextView(context);
        layoutParams = new LinearLayout.LayoutParams(UiUtils.dp2px(400.0f), UiUtils.dp2px(50.0f));
        layoutParams.leftMargin = UiUtils.dp2px(10.0f);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(16);
        textView.setTextSize(20.0f);
        textView.setText(StringResources.getString("4399sy 網絡檢測工具"));
        textView.setTextColor(-34816);
        Button button = new Button(context);
        layoutParams = new LinearLayout.LayoutParams(UiUtils.dp2px(40.0f), UiUtils.dp2px(40.0f));
        // The title takes a 10 dp margin plus 400 dp, so a left margin of screen width minus 460
        // dp puts the 40 dp close button's right edge at screen width minus 10 dp.
        layoutParams.leftMargin = UiUtils.screenWidth - UiUtils.dp2px(460.0f);
        layoutParams.topMargin = UiUtils.dp2px(1.0f);
        button.setLayoutParams(layoutParams);
        button.setTextSize(0, UiUtils.dp2px(20.0f));
        button.setTextColor(-7500403);
        button.setPadding(0, 0, 0, 0);
        button.setBackgroundDrawable(DrawableLoader.getDrawable("logout.png"));
        button.setOnClickListener(this.clickListener);
        this.closeButton = button;
        headerLayout.addView(textView);
        headerLayout.addView(button);
        LinearLayout toolLayout = new LinearLayout(context);
        toolLayout.setOrientation(0);
        layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = UiUtils.dp2px(10.0f);
        toolLayout.setLayoutParams(layoutParams);
        this.toolButtonRow = toolLayout;
        Button button2 = new Button(context);
        layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = UiUtils.dp2px(20.0f);
        button2.setLayoutParams(layoutParams);
        // Start begins as the highlighted tool, using the same drawable resetToolButtons applies
        // to the selected button; the other tool buttons get no background.
        button2.setBackgroundDrawable(DrawableLoader.getDrawable("network_tool_btn.png"));
        button2.setText("Start");
        button2.setTextSize(15.0f);
        button2.setOnClickListener(this.clickListener);
        this.startButton = button2;
        button2 = new Button(context);
        layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = UiUtils.dp2px(10.0f);
        button2.setLayoutParams(layoutParams);
        button2.setBackgroundDrawable(null);
        button2.setText("Ping");
        button2.setTextSize(15.0f);
        button2.setOnClickListener(this.clickListener);
        this.pingToolButton = button2;
        button2 = new Button(context);
        layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = UiUtils.dp2px(10.0f);
        button2.setLayoutParams(layoutParams);
        button2.setBackgroundDrawable(null);
        button2.setText("Traceroute");
        button2.setTextSize(15.0f);
        button2.setOnClickListener(this.clickListener);
        this.tracerouteToolButton = button2;
        button2 = new Button(context);
        layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = UiUtils.dp2px(10.0f);
        button2.setLayoutParams(layoutParams);
        button2.setBackgroundDrawable(null);
        button2.setText("Telnet");
        button2.setTextSize(15.0f);
        button2.setOnClickListener(this.clickListener);
        this.telnetToolButton = button2;
        button2 = new Button(context);
        layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = UiUtils.dp2px(10.0f);
        button2.setLayoutParams(layoutParams);
        button2.setBackgroundDrawable(null);
        button2.setText("Download");
        button2.setTextSize(15.0f);
        button2.setOnClickListener(this.clickListener);
        this.downloadToolButton = button2;
        button2 = new Button(context);
        layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = UiUtils.dp2px(10.0f);
        button2.setLayoutParams(layoutParams);
        button2.setBackgroundDrawable(null);
        button2.setText("Uploadlog");
        button2.setTextSize(15.0f);
        button2.setOnClickListener(this.clickListener);
        this.toolUploadLogButton = button2;
        toolLayout.addView(this.startButton);
        toolLayout.addView(this.pingToolButton);
        toolLayout.addView(this.tracerouteToolButton);
        toolLayout.addView(this.telnetToolButton);
        toolLayout.addView(this.downloadToolButton);
        toolLayout.addView(this.toolUploadLogButton);
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        contentLayout.setOrientation(1);
        this.contentArea = contentLayout;
        // The order the rows are added sets their vertical order: header, tools, content, and then
        // the info column and download row added later.
        mainLayout.addView(headerLayout);
        mainLayout.addView(toolLayout);
        mainLayout.addView(contentLayout);
        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(0);
        inputRow.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        contentLayout.addView(inputRow);
        LinearLayout detailColumn = new LinearLayout(context);
        detailColumn.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        detailColumn.setOrientation(1);
        contentLayout.addView(detailColumn);
        EditText editText = new EditText(context);
        layoutParams = new LinearLayout.LayoutParams(UiUtils.dp2px(300.0f), -2);
        layoutParams.topMargin = UiUtils.dp2px(20.0f);
        layoutParams.leftMargin = UiUtils.dp2px(20.0f);
        editText.setLayoutParams(layoutParams);
        editText.setTextSize(15.0f);
        editText.setGravity(16);
        // The host field starts from ToolConfig.host and the port field starts at "80"; both stay
        // editable.
        editText.setText(ToolConfig.host);
        editText.setTextColor(-16777216);
        this.hostInput = editText;
        editText = new EditText(context);
        layoutParams = new LinearLayout.LayoutParams(UiUtils.dp2px(100.0f), -2);
        layoutParams.topMargin = UiUtils.dp2px(20.0f);
        layoutParams.leftMargin = UiUtils.dp2px(20.0f);
        editText.setLayoutParams(layoutParams);
        editText.setTextSize(15.0f);
        editText.setGravity(16);
        editText.setText("80");
        editText.setTextColor(-16777216);
        this.portInput = editText;
        inputRow.addView(this.hostInput);
        inputRow.addView(this.portInput);
        LinearLayout localInfoRow = new LinearLayout(context);
        localInfoRow.setOrientation(0);
        localInfoRow.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        detailColumn.addView(localInfoRow);
        TextView localIpText = new TextView(context);
        layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = UiUtils.dp2px(20.0f);
        localIpText.setLayoutParams(layoutParams);
        localIpText.setTextSize(15.0f);
        localIpText.setGravity(16);
        localIpText.setText("Local IP:  " + getLocalIp());
        localIpText.setTextColor(-16777216);
        TextView localDnsText = new TextView(context);
        layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = UiUtils.dp2px(20.0f);
        localDnsText.setLayoutParams(layoutParams);
        localDnsText.setTextSize(15.0f);
        localDnsText.setGravity(16);
        localDnsText.setText("Local DNS:  " + getLocalDns());
        localDnsText.setTextColor(-16777216);
        TextView connectModeText = new TextView(context);
        layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = UiUtils.dp2px(20.0f);
        connectModeText.setLayoutParams(layoutParams);
        connectModeText.setTextSize(15.0f);
        connectModeText.setGravity(16);
        connectModeText.setText("Connect Mode:  " + NetworkTypes.getNetworkType(context));
        connectModeText.setTextColor(-16777216);
        localInfoRow.addView(localIpText);
        localInfoRow.addView(localDnsText);
        localInfoRow.addView(connectModeText);
        // The device id is shown in an EditText with focus disabled, so it can be displayed but
        // not edited.
        EditText didText = new EditText(context);
        layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.topMargin = UiUtils.dp2px(10.0f);
        layoutParams.leftMargin = UiUtils.dp2px(20.0f);
        didText.setLayoutParams(layoutParams);
        didText.setTextSize(15.0f);
        didText.setGravity(16);
        didText.setText("DID:  " + DeviceInfo.getInstance(context).did);
        didText.setTextColor(-16777216);
        didText.setFocusable(false);
        detailColumn.addView(didText);
        LinearLayout actionRow = new LinearLayout(context);
        actionRow.setOrientation(0);
        layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = UiUtils.dp2px(10.0f);
        actionRow.setLayoutParams(layoutParams);
        contentLayout.addView(actionRow);
        // These two drawables are shared by all six action buttons through the selectors built
        // from them.
        GradientDrawable gradientDrawable3 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-34816, -34816});
        GradientDrawable gradientDrawable4 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-34816, -34816});
        gradientDrawable3.setCornerRadius((float) UiUtils.dp2px(3.0f));
        gradientDrawable4.setCornerRadius((float) UiUtils.dp2px(3.0f));
        button = new Button(context);
        layoutParams = new LinearLayout.LayoutParams(UiUtils.dp2px(120.0f), -2);
        layoutParams.leftMargin = UiUtils.dp2px(20.0f);
        layoutParams.topMargin = UiUtils.dp2px(4.0f);
        button.setBackgroundDrawable(UiUtils.createSelector(gradientDrawable3, gradientDrawable4));
        button.setLayoutParams(layoutParams);
        button.setText("Ping");
        button.setTextColor(-1);
        button.setOnClickListener(this.clickListener);
        actionRow.addView(button);
        this.pingAction = button;
        button = new Button(context);
        layoutParams = new LinearLayout.LayoutParams(UiUtils.dp2px(120.0f), -2);
        layoutParams.leftMargin = UiUtils.dp2px(20.0f);
        layoutParams.topMargin = UiUtils.dp2px(4.0f);
        button.setBackgroundDrawable(UiUtils.createSelector(gradientDrawable3, gradientDrawable4));
        button.setLayoutParams(layoutParams);
        button.setText("Traceroute");
        button.setTextColor(-1);
        button.setOnClickListener(this.clickListener);
        actionRow.addView(button);
        this.tracerouteAction = button;
        button = new Button(context);
        layoutParams = new LinearLayout.LayoutParams(UiUtils.dp2px(120.0f), -2);
        layoutParams.leftMargin = UiUtils.dp2px(20.0f);
        layoutParams.topMargin = UiUtils.dp2px(4.0f);
        button.setBackgroundDrawable(UiUtils.createSelector(gradientDrawable3, gradientDrawable4));
        button.setLayoutParams(layoutParams);
        button.setText("Download");
        button.setTextColor(-1);
        button.setOnClickListener(this.clickListener);
        actionRow.addView(button);
        this.downloadAction = button;
        LinearLayout actionRow2 = new LinearLayout(context);
        actionRow2.setOrientation(0);
        layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.bottomMargin = UiUtils.dp2px(20.0f);
        actionRow2.setLayoutParams(layoutParams);
        contentLayout.addView(actionRow2);
        button = new Button(context);
        layoutParams = new LinearLayout.LayoutParams(UiUtils.dp2px(120.0f), -2);
        layoutParams.leftMargin = UiUtils.dp2px(20.0f);
        layoutParams.topMargin = UiUtils.dp2px(4.0f);
        button.setBackgroundDrawable(UiUtils.createSelector(gradientDrawable3, gradientDrawable4));
        button.setLayoutParams(layoutParams);
        button.setText("Telnet");
        button.setTextColor(-1);
        button.setOnClickListener(this.clickListener);
        actionRow2.addView(button);
        this.telnetAction = button;
        button = new Button(context);
        layoutParams = new LinearLayout.LayoutParams(UiUtils.dp2px(120.0f), -2);
        layoutParams.leftMargin = UiUtils.dp2px(20.0f);
        layoutParams.topMargin = UiUtils.dp2px(4.0f);
        button.setLayoutParams(layoutParams);
        button.setBackgroundDrawable(UiUtils.createSelector(gradientDrawable3, gradientDrawable4));
        button.setTextColor(-1);
        button.setText("Show Log");
        button.setOnClickListener(this.clickListener);
        actionRow2.addView(button);
        this.showLogButton = button;
        button = new Button(context);
        layoutParams = new LinearLayout.LayoutParams(UiUtils.dp2px(120.0f), -2);
        layoutParams.leftMargin = UiUtils.dp2px(20.0f);
        layoutParams.topMargin = UiUtils.dp2px(4.0f);
        button.setLayoutParams(layoutParams);
        button.setBackgroundDrawable(UiUtils.createSelector(gradientDrawable3, gradientDrawable4));
        button.setTextColor(-1);
        button.setText("Uploadlog");
        button.setOnClickListener(this.clickListener);
        actionRow2.addView(button);
        this.uploadLogButton = button;
        // The ping row holds the output box and the hidden hint. Like the traceroute and telnet
        // rows, it is built but not attached here.
        LinearLayout pingRow = new LinearLayout(context);
        pingRow.setOrientation(0);
        pingRow.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        this.pingOutputRow = pingRow;
        editText = new EditText(context);
        layoutParams = new LinearLayout.LayoutParams(UiUtils.dp2px(400.0f), -2);
        layoutParams.leftMargin = UiUtils.dp2px(20.0f);
        layoutParams.rightMargin = UiUtils.dp2px(20.0f);
        layoutParams.topMargin = UiUtils.dp2px(10.0f);
        editText.setLayoutParams(layoutParams);
        // Unlike the other output fields, which use 15, the ping output's text size comes from
        // dp2px(4.0f).
        editText.setTextSize(UiUtils.dp2px(4.0f));
        editText.setTextColor(-16777216);
        editText.setMovementMethod(ScrollingMovementMethod.getInstance());
        editText.setOnLongClickListener(this.longClickListener);
        // The output fields are non-focusable and carry the shared long-click listener, so results
        // are read and copied rather than typed over.
        editText.setFocusable(false);
        this.pingOutput = editText;
        TextView hintText = new TextView(context);
        layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = UiUtils.dp2px(10.0f);
        layoutParams.topMargin = UiUtils.dp2px(10.0f);
        hintText.setLayoutParams(layoutParams);
        // 8 is View.GONE, so the hint takes no space until something makes it visible.
        hintText.setVisibility(8);
        hintText.setTextSize(UiUtils.dp2px(4.0f));
        hintText.setTextColor(-65536);
        hintText.setText(StringResources.getString("長按檢測結果可以複製"));
        this.longPressHint = hintText;
        pingRow.addView(this.pingOutput);
        pingRow.addView(hintText);
        LinearLayout tracerouteRow = new LinearLayout(context);
        tracerouteRow.setOrientation(0);
        tracerouteRow.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        this.tracerouteOutputRow = tracerouteRow;
        editText = new EditText(context);
        layoutParams = new LinearLayout.LayoutParams(UiUtils.dp2px(400.0f), -2);
        layoutParams.leftMargin = UiUtils.dp2px(20.0f);
        layoutParams.rightMargin = UiUtils.dp2px(20.0f);
        layoutParams.topMargin = UiUtils.dp2px(10.0f);
        editText.setLayoutParams(layoutParams);
        editText.setTextSize(15.0f);
        editText.setTextColor(-16777216);
        editText.setMovementMethod(ScrollingMovementMethod.getInstance());
        editText.setOnLongClickListener(this.longClickListener);
        editText.setFocusable(false);
        this.tracerouteOutput = editText;
        tracerouteRow.addView(this.tracerouteOutput);
        LinearLayout telnetRow = new LinearLayout(context);
        telnetRow.setOrientation(0);
        telnetRow.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        this.telnetOutputRow = telnetRow;
        editText = new EditText(context);
        layoutParams = new LinearLayout.LayoutParams(UiUtils.dp2px(400.0f), -2);
        layoutParams.leftMargin = UiUtils.dp2px(20.0f);
        layoutParams.rightMargin = UiUtils.dp2px(20.0f);
        layoutParams.topMargin = UiUtils.dp2px(20.0f);
        editText.setLayoutParams(layoutParams);
        editText.setTextSize(15.0f);
        editText.setTextColor(-16777216);
        editText.setMovementMethod(ScrollingMovementMethod.getInstance());
        editText.setOnLongClickListener(this.longClickListener);
        editText.setFocusable(false);
        this.telnetOutput = editText;
        telnetRow.addView(this.telnetOutput);
        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(1);
        infoLayout.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        // The info column goes directly into the main layout, below the content area, so
        // resetToolButtons removes it as well.
        mainLayout.addView(infoLayout);
        this.infoColumn = infoLayout;
        TextView textView5 = new TextView(context);
        layoutParams = new LinearLayout.LayoutParams(UiUtils.dp2px(400.0f), -2);
        layoutParams.leftMargin = UiUtils.dp2px(20.0f);
        layoutParams.rightMargin = UiUtils.dp2px(20.0f);
        layoutParams.topMargin = UiUtils.dp2px(10.0f);
        textView5.setLayoutParams(layoutParams);
        textView5.setTextColor(-16777216);
        textView5.setText("");
        this.speedText = textView5;
        TextView textView6 = new TextView(context);
        layoutParams = new LinearLayout.LayoutParams(UiUtils.dp2px(400.0f), -2);
        layoutParams.leftMargin = UiUtils.dp2px(20.0f);
        layoutParams.rightMargin = UiUtils.dp2px(20.0f);
        textView6.setLayoutParams(layoutParams);
        textView6.setTextColor(-16777216);
        this.infoText = textView6;
        infoLayout.addView(textView5);
        infoLayout.addView(textView6);
        LinearLayout downloadLayout = new LinearLayout(context);
        downloadLayout.setOrientation(0);
        downloadLayout.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        // The download row is the last child of the main layout and holds the read-only
        // downloadInput field.
        mainLayout.addView(downloadLayout);
        this.downloadRow = downloadLayout;
        EditText editText3 = new EditText(context);
        layoutParams = new LinearLayout.LayoutParams(UiUtils.dp2px(300.0f), -2);
        layoutParams.leftMargin = UiUtils.dp2px(20.0f);
        layoutParams.rightMargin = UiUtils.dp2px(20.0f);
        layoutParams.topMargin = UiUtils.dp2px(5.0f);
        layoutParams.gravity = 19;
        editText3.setLayoutParams(layoutParams);
        editText3.setTextSize(15.0f);
        editText3.setTextColor(-16777216);
        editText3.setOnLongClickListener(this.longClickListener);
        editText3.setFocusable(false);
        this.downloadInput = editText3;
        downloadLayout.addView(this.downloadInput);
        frameLayout.addView(mainLayout);
        // A new dialog is created on every call to show and replaces the static reference.
        dialog = DialogFactory.createDialog(context);
        // Back can cancel the dialog but a touch outside cannot; the key listener installed below
        // also sees key events.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // The dismiss listener is bound to this instance.
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.setOnKeyListener(keyListener);
        // 0 turns off window animations, so the dialog appears without a transition.
        dialog.getWindow().setWindowAnimations(0);
        dialog.setContentView(frameLayout);
        dialog.show();
        // Set only after dialog.show returns, so an exception earlier in building leaves it
        // unchanged.
        dialogShown = true;
    }

    public String getFallbackLocalIp() {
        try {
            // Walks every interface and every address in enumeration order, stopping at the first
            // match.
            Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration inetAddresses = ((NetworkInterface) networkInterfaces.nextElement()).getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) inetAddresses.nextElement();
                    // Loopback addresses and IPv6 addresses are both skipped, so a device with
                    // only those gets no match.
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
        }
        // Reached when no interface matches or a SocketException was swallowed, so the caller gets
        // null rather than an empty string.
        return null;
    }

    /**
     * Creates the listeners and the handler bound to this instance. Views are not created here;
     * show creates them, so fields such as hostInput stay null until show runs.
     */
    public NetworkDiagnostic() {
        this.tracerouteText = "";
        // Fixed name of the preferences file that saveLog writes to.
        this.prefsName = "NetWork_Check";
        this.lastCheckTime = 0;
        this.keyListener = new BackKeyListener(this);
        this.longClickListener = new CopyLongClickListener(this);
        this.clickListener = new NetCheckClickListener(this);
        this.handler = new ToolResultHandler(this);
        this.startTime = 0;
        this.lastUpdateTime = 0;
        this.lastBytes = 0;
    }
}
