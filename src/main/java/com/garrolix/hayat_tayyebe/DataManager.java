/*
 * Keeps usage data, device details and user comments in the app's private files and sends them as
 * SOAP requests through SendData when a mobile or Wi-Fi connection is up. addVisits counts visits
 * in counter.txt, and sendVisits sends that count and resets it to 0. addInfos builds or reuses
 * info.txt and sends it once, guarded by a shared-preference flag. addComment queues entries in
 * comment.txt, each ending in ***, and addComments sends and clears that queue. Every payload is a
 * comma-joined string of name$$$value pairs, which sendDatas turns into request properties.
 */
package com.garrolix.hayat_tayyebe;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.garrolix.hayat_tayyebe.Db.DataBaseHelper;
import com.garrolix.hayat_tayyebe.Form.Form;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class DataManager {
    Context context;
    /**
     * Loaded in addInfos(String); it holds the issendinfo flag that marks the device info as
     * already sent.
     */
    SharedPreferences preferences;
    /**
     * Filled by getPixels and read by addInfos() when it builds the resolution entry.
     */
    int screenWidth;
    int screenHeight;

    public DataManager(Context c) {
        this.context = c;
    }


    /**
     * Replaces the whole file with the given text; a write error is only logged, so callers get no
     * sign of it.
     */
    private void writeToFile(String filename, String datas) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(filename, Context.MODE_PRIVATE));
            outputStreamWriter.write(datas);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }

    }

    /**
     * Adds text to the end of the file and creates the file if needed, so addComment can queue
     * entries across calls.
     */
    private void appendToFile(String filename, String datas) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(filename, Context.MODE_PRIVATE | Context.MODE_APPEND));
            outputStreamWriter.append(datas);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Joins all lines with no separator and splits the result on commas. An empty file gives a
     * one-element array holding the empty string, which addVisits reads as no count yet. A missing
     * file makes openFileInput throw, and that exception reaches the caller.
     */
    private String[] readFromFile(String filename) throws Exception {
        String ret[];
        InputStream inputStream = context.openFileInput(filename);

        if (inputStream != null) {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String receiveString = "";
            StringBuilder stringBuilder = new StringBuilder();

            while ((receiveString = bufferedReader.readLine()) != null) {
                stringBuilder.append(receiveString);
            }

            inputStream.close();
            ret = stringBuilder.toString().split(",");
        } else {
            ret = new String[1];
            ret[0] = "null";
        }
        return ret;
    }

    /**
     * Turns a payload such as visit$$$5,phonId$$$abc,bookName$$$xyz into three string properties
     * of the named web method, then returns SendRequest's result.
     */
    private boolean sendDatas(String datas, String Name, String SoapAction) {
        String NAMESPACE = "http://service.example/";
        String URL = "http://service.example/Android/Service1.asmx?WSDL";
        SendData sd = new SendData(NAMESPACE, Name);
        sd.setURL(URL);
        sd.setSOAP_ACTION(SoapAction);
        // entries are "name$$$value", separated by the comma before each name, so a value may hold commas
        String entries[] = datas.split(",(?=\\w+\\$\\$\\$)");
        for (String s : entries) {
            // The -1 limit keeps a trailing empty value, so name$$$ splits to two elements and
            // send[1] exists.
            String[] send = s.split("\\$\\$\\$", -1);
            sd.addProperty(send[0], send[1]);
        }
        return sd.SendRequest();
    }

    /**
     * Counts one visit in counter.txt. A new or empty file becomes 1; otherwise the stored number
     * goes up by one, so 5 becomes 6. Non-numeric content makes parseInt throw out of this method.
     */
    public void addVisits() throws Exception {
        String fileName = "counter.txt";
        File file = new File(context.getFilesDir() + "/" + fileName);
        if (!file.exists())
            file.createNewFile();

        if (!readFromFile(fileName)[0].equals("")) {
            String line1 = readFromFile(fileName)[0];
            int visits = Integer.parseInt(line1);
            visits++;
            writeToFile(fileName, visits + "");

        } else {
            writeToFile(fileName, 1 + "");
        }
    }

    /**
     * Runs only when a connection is up and counter.txt exists. It sends the count with the device
     * id and book name, then writes 0. SendRequest reports true as soon as its thread starts, so
     * the reset follows any send that was started.
     */
    public void sendVisits() throws Exception {
        String fileName = "counter.txt";
        File file = new File(context.getFilesDir() + "/" + fileName);
        if (isNetworkOnline(context)) {
            if (file.exists()) {
                Log.e("Visit Counter", "msg." + readFromFile(fileName)[0]);
                String text = "visit$$$" + readFromFile(fileName)[0] + ","
                        + "phonId$$$" + DataManager.getPhoneId(context) + ","
                        + "bookName$$$" + new DataBaseHelper(context).getBookname();
                if (sendDatas(text, "Visit", "http://service.example/Visit")) {
                    writeToFile(fileName, 0 + "");
                }
            }
        }
    }

    /**
     * Saves the text to info.txt first, so later calls to addInfos() resend the same text. It
     * sends at most once, because issendinfo is set right after the send call and blocks further
     * sends.
     */
    public void addInfos(String text) throws Exception {
        String fileName = "info.txt";
        File file = new File(context.getFilesDir() + "/" + fileName);
        if (!file.exists())
            file.createNewFile();


        writeToFile(fileName, text);
        preferences = context.getSharedPreferences("prefff", Context.MODE_PRIVATE);
        boolean infoSent = preferences.getBoolean("issendinfo", false);
        if (isNetworkOnline(context)) {
            if (infoSent == false) {
                sendDatas(text, "Info", "http://service.example/Info");
                SharedPreferences.Editor e = preferences.edit();
                e.putBoolean("issendinfo", true);
                e.apply();
            }
        }
    }

    /**
     * getPixels must run first so the resolution entry, for example 1080*1920, uses the current
     * width and height.
     */
    public void addInfos() throws Exception {
        getPixels(context);


        String fileName = "info.txt";
        File file = new File(context.getFilesDir() + "/" + fileName);
        // An existing info.txt is reused as it is, so the payload built on the first run is kept
        // and not rebuilt.
        if (file.exists()) {
            String info = readLines(fileName);
            addInfos(info);
        } else {
            String text = "phonId$$$" + DataManager.getPhoneId(context) + ","
                    + "bookName$$$" + new DataBaseHelper(context).getBookname() + ","
                    + "resolution$$$" + this.screenWidth + "*" + this.screenHeight + ","
                    + "phonModel$$$" + Form.getDeviceName() + ","
                    + "andver$$$" + Form.getAndroidVer();
            addInfos(text);
        }
    }

    /**
     * Returns the file's full text with its line breaks, reading 1024 bytes at a time. Unlike
     * readFromFile, it does not split on commas.
     */
    public String readLines(String filename) throws Exception {
        FileInputStream fis = context.openFileInput(filename);
        StringBuilder fileContent = new StringBuilder("");

        byte[] buffer = new byte[1024];

        int n = 0;
        while ((n = fis.read(buffer)) != -1) {
            fileContent.append(new String(buffer, 0, n));
        }
        fis.close();
        return fileContent.toString();

    }

    /**
     * Stores the default display's size in pixels in the width and height fields.
     */
    private void getPixels(Context c) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Puts the device id and book name in front of the entry and appends it to comment.txt ending
     * in ***, for example phonId$$$a,bookName$$$b,text***. When online, it then sends the whole
     * queue.
     */
    public void addComment(String text) throws Exception {
        String fileName = "comment.txt";
        File file = new File(context.getFilesDir() + "/" + fileName);
        if (!file.exists())
            file.createNewFile();

        String comName = "phonId$$$" + DataManager.getPhoneId(context) + ","
                + "bookName$$$" + new DataBaseHelper(context).getBookname() + ",";
        text = comName + text;
        appendToFile(fileName, text + "***");
        if (isNetworkOnline(context)) {

            addComments();
        }
    }

    /**
     * Sends each queued comment as its own Comment request and deletes comment.txt, but only in
     * the online branch; when offline, the queue stays for a later call.
     */
    public void addComments() throws Exception {
        String fileName = "comment.txt";
        File file = new File(context.getFilesDir() + "/" + fileName);
        if (!file.exists())
            file.createNewFile();
        String cms = readLines(fileName);
        if (cms != null && isNetworkOnline(context)) {
            // stored comments are separated by "***"
            String comments[] = cms.lastIndexOf("***") >= 0
                    ? cms.substring(0, cms.lastIndexOf("***")).split("\\*\\*\\*")
                    : new String[0];
            for (String s : comments) {
                if (s != null && !s.equals("")) {
                    if (isNetworkOnline(context))
                        sendDatas(s, "Comment", "http://service.example/Comment");
                }
            }
            // Deletion runs after the loop whatever each send returned, so the queue is cleared
            // once the sends have started.
            file.delete();
        }
    }

    /**
     * Reads the device id from the telephony service; it goes into every payload built here.
     */
    public static String getPhoneId(Context context) {
        TelephonyManager mngr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return mngr.getDeviceId();
    }

    /**
     * Returns true when the mobile network is connected, or failing that when Wi-Fi is connected.
     * Any exception while querying leaves the result false.
     */
    public static boolean isNetworkOnline(Context context) {
        boolean status = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netInfo != null
                    && netInfo.getState() == NetworkInfo.State.CONNECTED) {
                status = true;
            } else {
                netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (netInfo != null
                        && netInfo.getState() == NetworkInfo.State.CONNECTED)
                    status = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }
}
