/*
 * Holds the current player's role, zone and account values as strings in one shared instance,
 * created on first use. parseGameInfo merges a JSON string into that instance and overwrites only
 * the keys it finds. The stub handlers read the package-private fields through getInstance. Until
 * the first parse the fields keep placeholder defaults.
 */
package com.belsanex.cn.ganga.manba.stub;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameInfo {
    String roleId = "0";
    String roleName = "001";
    String roleLevel = "0";
    String zoneId = "0";
    String zoneName = "001";
    String balance = "0";
    String partyName = "test_请检查setData接口";
    String vip = "0";
    /**
     * Taken in whole seconds when the instance is built; for example, 12345678 ms becomes "12345".
     */
    private String roleCreateTime = String.valueOf(System.currentTimeMillis() / 1000);
    private String roleLevelModifyTime = String.valueOf(System.currentTimeMillis() / 1000);
    
    private GameInfo() {}
    /**
     * Created by whichever of parseGameInfo or getInstance runs first, then reused by both.
     */
    private static GameInfo instance = null;
    
    public static void parseGameInfo(Object value) {
        if (instance == null)
            instance = new GameInfo();
        try {
            // value must be a String holding a JSON object, or the cast throws ClassCastException,
            // which is not caught. Malformed JSON fails here, before any field is assigned, so
            // nothing changes.
            JSONObject obj = new JSONObject((String) value);            
            // getString also accepts numbers, so {"roleLevel":5} stores "5". The keys "roleCTime"
            // and "roleLevelMTime" feed the two time fields.
            if (obj.has("roleId"))
            	instance.roleId = obj.getString("roleId");
            if (obj.has("roleName"))
            	instance.roleName = obj.getString("roleName");
            if (obj.has("roleLevel"))
            	instance.roleLevel = obj.getString("roleLevel");
            if (obj.has("zoneId"))
            	instance.zoneId = obj.getString("zoneId");
            if (obj.has("zoneName"))
            	instance.zoneName = obj.getString("zoneName");
            if (obj.has("roleCTime"))
            	instance.roleCreateTime = obj.getString("roleCTime");
            if (obj.has("roleLevelMTime"))
            	instance.roleLevelModifyTime = obj.getString("roleLevelMTime");
            if (obj.has("vip"))
            	instance.vip = obj.getString("vip");
            if (obj.has("balance"))
            	instance.balance = obj.getString("balance");
            if (obj.has("partyName"))
            	instance.partyName = obj.getString("partyName");
        } catch (JSONException e) {
        	Log.e("sfwarning", "gameInfo_error");
            e.printStackTrace();
        }
    }
    
    public static GameInfo getInstance() {
        if (instance == null)
            instance = new GameInfo();
        return instance;
    }
    
    /**
     * Lists all ten fields; with the defaults it starts "GameInfoSF [roleId=0, roleName=001,
     * roleLevel=0".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        
        sb.append("GameInfoSF [roleId=");
        sb.append(this.roleId);
        sb.append(", roleName=");
        sb.append(this.roleName);
        sb.append(", roleLevel=");
        sb.append(this.roleLevel);
        sb.append(", zoneId=");
        sb.append(this.zoneId);
        sb.append(", zoneName=");
        sb.append(this.zoneName);
        sb.append(", CTime=");
        sb.append(this.roleCreateTime);
        
        sb.append(", LTime=");
        sb.append(this.roleLevelModifyTime);
        sb.append(", Balance=");
        sb.append(this.balance);
        sb.append(", vip="); 
        sb.append(this.vip);
        sb.append(", partyName="); 
        sb.append(this.partyName);
        sb.append("]");
        
        return sb.toString();
    }
}
