/*
 * Builds the common request parameters sent with each call, either as an OkGo HttpParams or as a
 * plain map that can be turned into encrypted JSON. Both builders fill the same eight keys: a
 * fixed launch mode and network value, then IMEI, clone, version and system version from the app's
 * device info, then a time-stamped MD5 signature. Each getter replaces its field with a fresh
 * container before filling it. getJsonString reads the map left by the latest getHashMap call, so
 * getHashMap must run first.
 */
package com.gartenia.serve.jiami;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.model.HttpParams;
import com.gartenia.serve.MyApp;
import com.gartenia.serve.http.CommonDeviceInfo;

import java.util.HashMap;

public class CommonParam {
    /**
     * Hex key passed to SldDeEncoder.encrypt; DataEncryptInterceptor holds the same string for
     * decrypting responses.
     */
    String key = "6b3f9e21a7c04d58e2f1b6a9c3d7e045";
    private HttpParams httpParams;
    HashMap<String,Object> hashMap;

    /**
     * The holder class is initialized, and the single instance created, only when getInstance
     * first reads this field.
     */
    public static class CommonParamHolde{
        private static final CommonParam singleTonInstance=new CommonParam();
    }

    public static CommonParam getInstance(){
        return CommonParamHolde.singleTonInstance;
    }
    private CommonParam(){}

    public HttpParams getParamParams(){
        httpParams = new HttpParams();
        addParams();
        return httpParams;
    }

    public HashMap<String,Object> getHashMap(){
        hashMap = new HashMap<>();
        addHashMaps();
        return hashMap;
    }
    public String getJsonString(){
        String str = "";
        try {
            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
            // Serializes the map from the last getHashMap call. Any failure in serializing or
            // encrypting is swallowed, and the method then returns an empty string.
            str = gson.toJson(hashMap);
            str = SldDeEncoder.encrypt(str, key);
        } catch (Exception e) {
        }
        return str;
    }

    private void addHashMaps(){
        hashMap.put("launch_mode",1);
        hashMap.put("net","unknown");
        CommonDeviceInfo info = MyApp.getApp().getCommonDeviceInfo();
        // When device info is missing, every device key is still sent as an empty string, so the
        // server always sees the same key set.
        if(info!=null){
            if(info.getDevice_IMIE()!=null){
                hashMap.put("imei",info.getDevice_IMIE());
            }else{
                hashMap.put("imei","");
            }
            hashMap.put("clone","");
            hashMap.put("ver",info.getVersion().getVersioncode());
            if(info.getSystem_Version()!=null){
                hashMap.put("sysver",info.getSystem_Version());
            }else{
                hashMap.put("sysver","");
            }
        }else{
            hashMap.put("clone","");
            hashMap.put("ver","");
            hashMap.put("imei","");
            hashMap.put("sysver","");
        }
        // Time is in whole seconds, e.g. 12345678 ms gives "12345". The sig is the MD5 of that
        // same string followed by the salt, so time and sig must come from one reading.
        long time = System.currentTimeMillis()/1000;
        hashMap.put("time", String.valueOf(time));
        String sig = MD5Utils.encode(String.valueOf(time)+"YOUR_SIG_SALT");
        hashMap.put("sig",sig);
    }

    /**
     * Mirrors addHashMaps key for key; a key changed in one and not the other makes the two
     * request forms differ.
     */
    private void addParams(){
        httpParams.put("launch_mode",1);
        httpParams.put("net","unknown");
        CommonDeviceInfo info = MyApp.getApp().getCommonDeviceInfo();
        if(info!=null){
            if(info.getDevice_IMIE()!=null){
                httpParams.put("imei",info.getDevice_IMIE());
            }else{
                httpParams.put("imei","");
            }
            httpParams.put("clone","");
            httpParams.put("ver",info.getVersion().getVersioncode());
            if(info.getSystem_Version()!=null){
                httpParams.put("sysver",info.getSystem_Version());
            }else{
                httpParams.put("sysver","");
            }
        }else{
            httpParams.put("clone","");
            httpParams.put("ver","");
            httpParams.put("imei","");
            httpParams.put("sysver","");
        }
        long time = System.currentTimeMillis()/1000;
        httpParams.put("time", String.valueOf(time));
        String sig = MD5Utils.encode(String.valueOf(time)+"YOUR_SIG_SALT");
        httpParams.put("sig",sig);
    }
}
