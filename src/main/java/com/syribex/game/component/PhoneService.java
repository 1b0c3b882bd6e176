/*
 * Wraps phone features for the game. The constructor loads contact names and numbers into two
 * lists, picks a location provider and caches its last fix, and zeroes the sensor readings.
 * Callers then pair each reg* method with its unreg*; the registered listeners write into public
 * fields (mLocation, orientation, acceleration, temperature, magnetic) that the game reads. SMS
 * sending and the messaging and dialer intents share mPhoneNum and mSmsMsg, which the broadcast
 * receivers and UI-thread runnables read back later. External storage helpers save and load JPEG
 * bitmaps, and destroy() drops every reference, so the unreg* calls must come before it.
 */
package com.syribex.game.component;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.SmsManager;

import com.syribex.game.Game;
import com.syribex.game.Global;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhoneService {
    private static final String SENT_SMS_ACTION = "SENT_SMS_ACTION";
    private static final String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
    /**
     * Parallel lists: entry i of the name list belongs with entry i of the number list, and
     * queryAddressList always appends to both together.
     */
    public ArrayList<String> mAddressNameList = new ArrayList<String>();
    public ArrayList<String> mAddressPhoneNumList = new ArrayList<String>();
    private Game mGame;

    //Location
    public Location mLocation;
    private Criteria mCriteria;
    private LocationManager mLocationManager;
    private String strLocationProvider;
    /**
     * Only onLocationChanged does work. It replaces mLocation, which otherwise holds the last
     * known fix from initLocation and may be null.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mLocation = location;
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

    };

    //SensorManager
    private SensorManager mSensorManager;
    private SensorListener mSensorListener = new SensorListener() {
        @Override
        public void onSensorChanged(int sensor, float[] values) {
            // Locks on this listener object, not on PhoneService. Each reading type replaces NaN
            // components with 0, so the public fields are never NaN.
            synchronized (this) {
                if (sensor == SensorManager.SENSOR_ORIENTATION) {
                    //方向仪，方向正北，上翻仰俯，左翻滚
                    fOrientation_0 = values[0];
                    if (Float.isNaN(fOrientation_0)) {
                        fOrientation_0 = 0;
                    }
                    fOrientation_1 = values[1];
                    if (Float.isNaN(fOrientation_1)) {
                        fOrientation_1 = 0;
                    }
                    fOrientation_2 = values[2];
                    if (Float.isNaN(fOrientation_2)) {
                        fOrientation_2 = 0;
                    }
                }
                if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
                    //加速度仪，手机前突，左滑，人顿
                    fPhoneAccel_X = values[0];
                    if (Float.isNaN(fPhoneAccel_X)) {
                        fPhoneAccel_X = 0;
                    }
                    fPhoneAccel_Y = values[1];
                    if (Float.isNaN(fPhoneAccel_Y)) {
                        fPhoneAccel_Y = 0;
                    }
                    fPhoneAccel_Z = values[2];
                    if (Float.isNaN(fPhoneAccel_Z)) {
                        fPhoneAccel_Z = 0;
                    }

                    // Earth-frame acceleration is recomputed only on accelerometer events, using
                    // whatever orientation was stored last (all zeros until an orientation event
                    // arrives).
                    calEarthAccel();
                }
                if (sensor == SensorManager.SENSOR_TEMPERATURE) {
                    //温度仪，摄氏
                    fTemperature = values[0];
                    if (Float.isNaN(fTemperature)) {
                        fTemperature = 0;
                    }
                }
                if(sensor == SensorManager.SENSOR_MAGNETIC_FIELD) {
                    //磁场仪，X/Y/Z三轴
                    fMagnetic_X = values[0];
                    if (Float.isNaN(fMagnetic_X)) {
                        fMagnetic_X = 0;
                    }
                    fMagnetic_Y = values[1];
                    if (Float.isNaN(fMagnetic_Y)) {
                        fMagnetic_Y = 0;
                    }
                    fMagnetic_Z = values[2];
                    if (Float.isNaN(fMagnetic_Z)) {
                        fMagnetic_Z = 0;
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(int sensor, int accuracy) {
        }
    };
    /**
     * Public readings: zeroed by initSensor and updated only while regSensorListener is in effect.
     */
    public float fOrientation_0, fOrientation_1, fOrientation_2;
    public float fPhoneAccel_X, fPhoneAccel_Y, fPhoneAccel_Z;
    public double fEarthAccel_0, fEarthAccel_1, fEarthAccel_2;
    public float fTemperature;
    public float fMagnetic_X, fMagnetic_Y, fMagnetic_Z;

    //TelephoneManager
    private String mPhoneNum, mSmsMsg;
    /**
     * Both receivers show a tip only when the number last stored in mPhoneNum equals "106500000";
     * other numbers produce nothing. Because mPhoneNum is shared, a dialog call made before the
     * broadcast arrives changes which number is checked.
     */
    private BroadcastReceiver smsSendReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Result codes other than these four are ignored.
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    if(mPhoneNum.equals("106500000")) {
                        mGame.mFrontUI.popupSystemTip("您发送到" + mPhoneNum + "的购买申请的短信已发送");
                    }
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    if(mPhoneNum.equals("106500000")) {
                        mGame.mFrontUI.popupSystemTip("您发送到" + mPhoneNum + "的购买申请的短信发送失败：\n错误提示：普通错误");
                    }
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    if(mPhoneNum.equals("106500000")) {
                        mGame.mFrontUI.popupSystemTip("您发送到" + mPhoneNum + "的购买申请的短信发送失败：\n错误提示：无线广播被关闭");
                    }
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    if(mPhoneNum.equals("106500000")) {
                        mGame.mFrontUI.popupSystemTip("您发送到" + mPhoneNum + "的购买申请的短信发送失败：\n错误提示：没有提供PDU");
                    }
                    break;
            }
        }
    };
    /**
     * Delivery report for the same pending intents; it uses the same number check as the sent
     * receiver.
     */
    private BroadcastReceiver smsDeliverReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    if(mPhoneNum.equals("106500000")) {
                        mGame.mFrontUI.popupSystemTip("您发送到" + mPhoneNum + "的购买申请的短信，已被对方接收");
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    if(mPhoneNum.equals("106500000")) {
                        mGame.mFrontUI.popupSystemTip("您发送到" + mPhoneNum + "的购买申请的短信，对方未收到");
                    }
                    break;
            }
        }
    };

    //SmsContentObserver
    private SmsObserver mSmsObserver = new SmsObserver(new Handler());

    /**
     * mGame must be set first, because all three init steps reach mGame.mActivity.
     */
    public PhoneService(Game game) {
        //保存Game
        mGame = game;
        //地址簿
        queryAddressList();
        //GPS
        initLocation();
        //重力感应
        initSensor();
    }

    /**
     * Only clears references; registered listeners, receivers and the observer stay registered, so
     * call the unreg* methods first. Afterwards, any method that uses mGame or a manager throws
     * NullPointerException.
     */
    public void destroy() {
        mGame = null;

        if(mAddressNameList!=null) {
            mAddressNameList.clear();
            mAddressNameList = null;
        }
        if(mAddressPhoneNumList!=null) {
            mAddressPhoneNumList.clear();
            mAddressPhoneNumList = null;
        }

        mLocation = null;
        mCriteria = null;
        mLocationManager = null;
        strLocationProvider = null;
        mLocationListener = null;

        mSensorManager = null;
        mSensorListener = null;

        mPhoneNum = null;
        mSmsMsg = null;
        smsSendReceiver = null;
        smsDeliverReceiver = null;
        mSmsObserver = null;
    }

    /**
     * For each contact, runs a second query on the phone data table, filtered by that contact's
     * ID, and keeps only its first number. The inner try lets one failing contact be skipped
     * without ending the loop.
     */
    private void queryAddressList() {
        ContentResolver cr = mGame.mActivity.getContentResolver();
        Cursor cursor = null, phone;

        try {
            cursor = cr.query(
                    ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    //取得联系人名字
                    int nameFieldColumnIndex = cursor
                            .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                    String strName = cursor.getString(nameFieldColumnIndex);
                    // A null name becomes empty and is then rejected by the length check below.
                    strName = strName == null ? "" : strName.trim();
                    //取得联系人ID
                    String contactId = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.Contacts._ID));
                    phone = null;
                    try {
                        phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
                                        + contactId, null, null);
                        if (phone != null && phone.moveToNext()) {
                            String strPhoneNumber = phone
                                    .getString(phone
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            strPhoneNumber = strPhoneNumber.trim();

                            // Contacts with a blank name or blank number are left out, so both
                            // lists stay the same length.
                            if(strName.length()>0 && strPhoneNumber.length()>0) {
                                mAddressNameList.add(strName.trim());
                                mAddressPhoneNumList.add(strPhoneNumber.trim());
                            }
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    finally {
                        if (phone != null) {
                            phone.close();
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }

            // Runs in finally, so it applies even when the contacts query throws. With fewer than
            // 8 real entries, 11 fixed entries are appended after them (3 contacts yield 14
            // entries); with 8 or more, nothing is added.
            if(mAddressNameList.size()<8) {
                mAddressNameList.add("10086");
                mAddressPhoneNumList.add("00000000001");
                mAddressNameList.add("老爹");
                mAddressPhoneNumList.add("00000000002");
                mAddressNameList.add("二舅");
                mAddressPhoneNumList.add("00000000003");
                mAddressNameList.add("大姨妈");
                mAddressPhoneNumList.add("00000000004");
                mAddressNameList.add("班主任");
                mAddressPhoneNumList.add("00000000005");
                mAddressNameList.add("高中校花");
                mAddressPhoneNumList.add("00000000006");
                mAddressNameList.add("顶头上司");
                mAddressPhoneNumList.add("00000000007");
                mAddressNameList.add("联通老总");
                mAddressPhoneNumList.add("00000000008");
                mAddressNameList.add("中国电信老总");
                mAddressPhoneNumList.add("00000000009");
                mAddressNameList.add("表哥");
                mAddressPhoneNumList.add("00000000010");
                mAddressNameList.add("小妹儿");
                mAddressPhoneNumList.add("00000000011");
            }
        }
    }

    /**
     * Any exception here is only printed, leaving the later fields (provider, location) null for
     * regPosListener to deal with.
     */
    private void initLocation() {
        try {
            // 获取定义位置信息的Criteria对象
            mCriteria = new Criteria();
            // 设置查询精度：粗糙(Criteria.ACCURACY_COARSE)/良好(Criteria.ACCURACY_FINE)
            mCriteria.setAccuracy(Criteria.ACCURACY_FINE);
            // 设置是否要求海拔:true/false
            mCriteria.setAltitudeRequired(false);
            // 设置是否要求方位:true/false
            mCriteria.setBearingRequired(false);
            // 设置是否允许运营商收费:true/false
            mCriteria.setCostAllowed(true);
            // 设置对电源的需求级别
            mCriteria.setPowerRequirement(Criteria.POWER_LOW);
            // 获取LocationManager对象
            mLocationManager = (LocationManager) mGame.mActivity
                    .getSystemService(Context.LOCATION_SERVICE);
            // 获取能够满足Criteria对象所设置条件的最佳位置提供者:best/gps/network
            strLocationProvider = mLocationManager.getBestProvider(mCriteria, true);
            // 获取该提供者最后一次的位置信息
            mLocation = mLocationManager.getLastKnownLocation(strLocationProvider);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for updates with a 2000 ms minimum interval and a 10 m minimum distance from the
     * provider chosen in initLocation. Failures such as a null provider or a missing permission
     * are printed, not thrown.
     */
    public void regPosListener() {
        try {
            mLocationManager.requestLocationUpdates(strLocationProvider, 2000, 10,
                    mLocationListener);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregPosListener() {
        try {
            mLocationManager.removeUpdates(mLocationListener);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverse-geocodes with a Chinese locale and takes the locality of the first match. No result,
     * a null locality or any exception (for example no network) gives the fallback text, so the
     * method never returns null.
     */
    public static String getCityFromLocation(Context context, double lat, double lon) {
        String city = null;
        try {
            Geocoder geoCoder = new Geocoder(context, Locale.CHINA);
            List<Address> listAddress = geoCoder.getFromLocation(lat, lon, 1);
            if (listAddress.size() > 0) {
                Address adress = listAddress.get(0);
                city = adress.getLocality();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (city == null) {
            city = "未知城市";
        }
        return city;
    }

    /**
     * Same lookup as getCityFromLocation, but returns the first match's thoroughfare, with its own
     * fallback text.
     */
    public static String getStreetFromLocation(Context context, double lat, double lon) {
        String zone = null;
        try {
            Geocoder geoCoder = new Geocoder(context, Locale.CHINA);
            List<Address> listAddress = geoCoder.getFromLocation(lat, lon, 1);
            if (listAddress.size() > 0) {
                Address adress = listAddress.get(0);
                zone = adress.getThoroughfare();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (zone == null) {
            zone = "本地未知区域";
        }
        return zone;
    }

    /**
     * Only gets the manager and zeroes the readings; nothing is delivered until regSensorListener
     * is called.
     */
    private void initSensor() {
        mSensorManager = (SensorManager) mGame.mActivity
                .getSystemService(Context.SENSOR_SERVICE);
        fOrientation_0 = 0;
        fOrientation_1 = 0;
        fOrientation_2 = 0;
        fPhoneAccel_X = 0;
        fPhoneAccel_Y = 0;
        fPhoneAccel_Z = 0;
        fEarthAccel_0 = 0;
        fEarthAccel_1 = 0;
        fEarthAccel_2 = 0;
        fTemperature = 0;
        fMagnetic_X = 0;
        fMagnetic_Y = 0;
        fMagnetic_Z = 0;
    }

    public void regSensorListener() {
        // The legacy SensorListener API takes a bitmask of sensor types, so one call registers all
        // four.
        mSensorManager.registerListener(mSensorListener,
                SensorManager.SENSOR_ACCELEROMETER | SensorManager.SENSOR_ORIENTATION
                        | SensorManager.SENSOR_TEMPERATURE  | SensorManager.SENSOR_MAGNETIC_FIELD,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unregSensorListener() {
        mSensorManager.unregisterListener(mSensorListener);
    }


    private void calEarthAccel() {
        double FMA, FEP, FIN;
        FMA = fOrientation_0 * Math.PI / 180.0;
        FEP = fOrientation_1 * Math.PI / 180.0;
        FIN = -fOrientation_2 * Math.PI / 180.0;
        double IN, IE, IA, EN, EE, EA, AN, AE, AA;
        double temp;
        IN = -Math.sin(FEP);
        IE = Math.cos(FEP) * Math.cos(FMA);
        IA = Math.cos(FEP) * Math.sin(FMA);
        // Clamps to [-1, 1] before acos, because tan·tan can leave that range (and grows without
        // bound near ±90° pitch), which would make acos return NaN.
        temp = Math.acos(Math.max(-1.0, Math.min(1.0, -Math.tan(FEP) * Math.tan(FIN))));
        EN = -Math.sin(FIN);
        EE = Math.cos(FIN) * Math.cos(FMA + temp);
        EA = Math.cos(FIN) * Math.sin(FMA + temp);
        // A = I × E, the third axis, perpendicular to both.
        AN = IE * EA - IA * EE;
        AE = IA * EN - IN * EA;
        AA = IN * EE - IE * EN;
        // Adds standard gravity to the first component only.
        fEarthAccel_0 = fPhoneAccel_X * EN + fPhoneAccel_Y * IN + fPhoneAccel_Z * AN
        		+ SensorManager.GRAVITY_EARTH;
        fEarthAccel_1 = fPhoneAccel_X * EE + fPhoneAccel_Y * IE + fPhoneAccel_Z * AE;
        fEarthAccel_2 = fPhoneAccel_X * EA + fPhoneAccel_Y * IA + fPhoneAccel_Z * AA;
    }

    //sms
    public void sendSMS(Context context, String number, String message) {
        // Stores the number and text for the receivers. Both PendingIntents use request code 0 and
        // flags 0, so repeated sends reuse the same broadcasts. The receivers only report if
        // regSmsReceiver was called earlier.
        mPhoneNum = number;
        mSmsMsg = message;

        Intent sentIntent = new Intent(SENT_SMS_ACTION);
        Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);
        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, sentIntent, 0);
        //对方收到后发出的intent
        PendingIntent deliverPI = PendingIntent.getBroadcast(context, 0, deliverIntent, 0);
        SmsManager sms = SmsManager.getDefault();
        // For example, a 150-character text is split by divideMessage and each part is sent with
        // the same pending intents, so the receivers fire once per part.
        if (message.length() > 70) {//70个字符以上需要分割发送
            List<String> msgs = sms.divideMessage(message);
            for (String msg : msgs) {
                sms.sendTextMessage(number, null, msg, sentPI, deliverPI);
            }
        } else {
            sms.sendTextMessage(number, null, message, sentPI, deliverPI);
        }
    }

    public void regSmsReceiver() {
        // Both receivers are registered on the activity; unregSmsReceiver must be called exactly
        // once for each registration, because unregistering a receiver that is not registered
        // throws.
        mGame.mActivity.registerReceiver(smsSendReceiver, new IntentFilter(
                SENT_SMS_ACTION));
        mGame.mActivity.registerReceiver(smsDeliverReceiver, new IntentFilter(
                DELIVERED_SMS_ACTION));
    }

    public void unregSmsReceiver() {
        mGame.mActivity.unregisterReceiver(smsSendReceiver);
        mGame.mActivity.unregisterReceiver(smsDeliverReceiver);
    }

    public void regSmsObserver() {
        // Observes the whole SMS provider, including descendant URIs. Callbacks run on the Handler
        // created when PhoneService was built, which is tied to the constructing thread's Looper.
        mGame.mActivity.getContentResolver().registerContentObserver(
                Uri.parse("content://sms/"), true, mSmsObserver);
    }

    public void unregSmsObserver() {
        mGame.mActivity.getContentResolver().unregisterContentObserver(mSmsObserver);
    }

    private class SmsObserver extends ContentObserver {

        public SmsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            //content://sms/inbox      接收到的短信
            //content://sms/sent       已发出的短信
            //content://sms/draft     草稿
            //content://sms            所有短信
            ContentResolver cr = mGame.mActivity.getContentResolver();
            Cursor cursor = null;
            try{
                cursor=cr.query(Uri.parse("content://sms/inbox"), null, " read=?", new String[]{"0"}, null);
                if(cursor!=null){
                    ContentValues value=new ContentValues();
                    value.put("read", "1");

                    while(cursor.moveToNext()){
                        // getColumnIndexOrThrow throws if the column is missing, and a null
                        // address or body throws on toString; either exception ends the loop and
                        // lands in the catch.
                        String number = cursor.getString(cursor.getColumnIndexOrThrow("address")).toString();
                        String body = cursor.getString(cursor.getColumnIndexOrThrow("body")).toString();
                        mGame.mFrontUI.popupSystemTip("收到来自" + number + "的短信：\n" + body);
                    }
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }
            finally {
                if(cursor!=null){
                    cursor.close();
                }
            }
        }
    }

    public void openSystemSmsDialog(String phoneNum, String smsMsg) {
        // The runnable reads the shared fields when it runs on the UI thread, not when it is
        // posted, so a second call before then shows the newer values. The Thread object is only
        // used as a Runnable and is never started.
        mPhoneNum = phoneNum;
        mSmsMsg = smsMsg;

        mGame.mActivity.runOnUiThread(new Thread() {
            @Override
            public void run() {
                //唤起系统短信程序
                Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:"+mPhoneNum));
                smsIntent.putExtra("sms_body", mSmsMsg);
                smsIntent.putExtra("address", mPhoneNum);
                // setType clears the smsto: data set above, so the recipient reaches the messaging
                // app only through the "address" extra.
                smsIntent.setType("vnd.android-dir/mms-sms");
                mGame.mActivity.startActivity(smsIntent);
            }
        });
    }

    public void openSystemCallDialog(String phoneNum) {
        // Like openSystemSmsDialog, the runnable reads mPhoneNum when it runs. ACTION_DIAL only
        // fills in the dialer; it does not place the call.
        mPhoneNum = phoneNum;

        mGame.mActivity.runOnUiThread(new Thread() {
            @Override
            public void run() {
                //唤起系统拨号程序
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhoneNum));
                mGame.mActivity.startActivity(dialIntent);
            }
        });
    }

    //SdCard
    public boolean sdCardExist() {
        // True only for MEDIA_MOUNTED (read-write); a read-only mount reports a different state
        // and gives false.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        return sdCardExist;
    }

    public String getSdCardRootDir() {
        // Returns an empty string rather than null when no external directory is reported.
        String sdDir = "";
        File sdCardRootDir = Environment.getExternalStorageDirectory(); // 获取根目录
        if (sdCardRootDir != null) {
            sdDir = sdCardRootDir.toString();
        }
        return sdDir;
    }

    public boolean isFileOrDirExist(String dir) {
        File file = new File(dir);
        return file.exists();
    }

    /**
     * The booleans from mkdirs/mkdir are ignored; check isFileOrDirExist afterwards to confirm the
     * directory was created.
     */
    public void makeDir(String dir, boolean includingSubDir) {
        File file = new File(dir);
        if (includingSubDir) {
            file.mkdirs();
        } else {
            file.mkdir();
        }
    }

    /**
     * Does nothing for a null bitmap. Creates the directory tree when missing, keeps an existing
     * file unless override is set, and always writes JPEG at quality 50, whatever the file name's
     * extension. Errors are printed, not thrown.
     */
    public void saveBitmapFile(Bitmap bitmap, String dir, String fileName, boolean override) {
        if (bitmap != null) {
            if (!isFileOrDirExist(dir)) {
                makeDir(dir, true);
            }

            File file = new File(Global.sumStr(dir, "/", fileName));
            if (!file.exists() || override) {
                try {
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                    fos.flush();
                    fos.close();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the file is missing, cannot be opened or cannot be decoded.
     */
    public Bitmap readBitmapFile(String dir, String fileName) {
        Bitmap bitmap = null;

        File file = new File(Global.sumStr(dir, "/", fileName));
        if (file.exists()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(fis);
                fis.close();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }
}
