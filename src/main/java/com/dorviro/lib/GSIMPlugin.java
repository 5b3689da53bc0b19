/*
 * Connects a Cocos2d-x game's Lua side to an AVOSCloud instant-messaging client, keeping all state
 * in static fields that every method shares. pluginInit must run first, because it stores the
 * activity and registers the event handlers. load then retains a Lua callback, resets the
 * conversation map and opens a client for the user, retrying until the open succeeds.
 * setCurWorldConv, setFamilyConv and createConv fill the world, family and keyed conversations,
 * and sendMsg picks one of these by its m argument. Incoming text messages pass through
 * GSMsgHandler, are flattened to JSON and are delivered to the retained Lua function on the GL
 * thread.
 */
package com.dorviro.lib;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMClientEventHandler;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationEventHandler;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageHandler;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMClientStatusCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class GSIMPlugin 
{	
    static final String TAG = GSIMPlugin.class.getSimpleName();
    
    /**
     * Assigned only in the open callback inside load; the methods that use it return quietly while
     * it is null, so calls made before the open completes do nothing.
     */
    private static AVIMClient       client;

     /**
      * Set by pluginInit; load, sendMsg, closeClient and the conversation setters return early
      * while it is null.
      */
     public static Cocos2dxActivity mainActivity;
     /**
      * Bridge handle of the retained Lua function that receives incoming messages; -1 means none
      * is registered, so luaCallBack drops messages and load has nothing to release.
      */
     static int luaIMPluginGlobalFuncId = -1; 
     
     private static AVIMConversation worldConv;  //世界频道
     private static AVIMConversation familyConv; //家族频道
     /**
      * Keyed by the peer id passed to createConv or by the "m" attribute of incoming messages;
      * load replaces it with a new empty synchronized map on each login.
      */
     private static Map<String, AVIMConversation>convCollection; //会话集合
     

     
     /**
      * Receives the client from _openClient only after an open succeeds; failed attempts never
      * reach it.
      */
     public interface Delegate
     {
    	 void callback(AVIMClient client);
     }
     
     /**
      * Registered as the client event handler in pluginInit; offline, pause and resume events are
      * received and ignored.
      */
     public static class GSClientHandler extends AVIMClientEventHandler
     {
 		@Override
		public void onClientOffline(AVIMClient client, int code) {}
 		
 		@Override
		public void onConnectionPaused(AVIMClient client) {	}

		@Override
		public void onConnectionResume(AVIMClient client) {}  
     }
     
     /**
      * Registered in pluginInit as the default handler for all message types; only text messages
      * are acted on, and any other type is dropped.
      */
     public static class GSMsgHandler extends AVIMMessageHandler
     {
 		@Override
		public void onMessage(AVIMMessage message, AVIMConversation conv,AVIMClient client) 
		{
			if (message instanceof AVIMTextMessage) 
			{
				AVIMTextMessage textMsg = ((AVIMTextMessage) message);
				
				if(textMsg.getAttrs().containsKey("m"))
				{
					// sendMsg tags private messages with the sender's client id, so a receiver
					// files the conversation under that id. For example, if A sends with tag "A",
					// B stores "A", and B's sendMsg with m="A" replies in the same conversation.
					String tag = textMsg.getAttrs().get("m").toString();
					// The family channel is adopted only while none is set; a "family" tag that
					// arrives after it is set falls through to the map under the key "family".
					if(tag.equals("family") && familyConv == null)
					{
						familyConv = conv;
					}
					else
					{
						// The first conversation seen for a tag is kept, and later ones with the
						// same tag do not replace it.
						if(!convCollection.containsKey(tag))
							convCollection.put(tag, conv);
					}
				}
				// Runs for every text message, whether or not it carried a tag.
				sendMsgToLua(textMsg.getAttrs(), textMsg.getText());
			}
		}
     }
     
     public static class GSConvHandler extends AVIMConversationEventHandler
     {
		@Override
		public void onInvited(AVIMClient client, AVIMConversation conv, String s) {}

		@Override
		public void onKicked(AVIMClient client, AVIMConversation conv, String s) {}
 		
		@Override
		public void onMemberJoined(AVIMClient client,AVIMConversation conv, List<String> members, String initBy) { }

		@Override
		public void onMemberLeft(AVIMClient client,AVIMConversation conv, List<String> members, String kickedBy) { }
		
		@Override
		public void onOfflineMessagesUnread(AVIMClient client,AVIMConversation conv, int unreadCount) 
		{ 
			// The unread count is logged only when the event belongs to the client this plugin
			// currently holds.
			if(GSIMPlugin.client.getClientId().equals(client.getClientId()))
			{
				Log.e(TAG, conv.getConversationId() + " => " + unreadCount);
			}
		}
     }
     
     /**
      * Opens the client for urid. Each failure schedules another call on the main looper after
      * 3000 ms, repeating without limit, and the first success hands the instance from getInstance
      * to del.
      */
     public static void _openClient(final String urid,final Delegate del)
     {
    	 Log.e(TAG, "_openClient");
    	 
		 final AVIMClient client_ = AVIMClient.getInstance(urid);
		 
		 client_.open(new AVIMClientCallback() 
		 {
		   @Override
		   public void done(AVIMClient client, AVIMException e) 
		   {
			   Log.e(TAG, "open callback");
			   if (e != null) 
			   {
				  e.printStackTrace();
				  // The retry calls _openClient again from scratch, so it fetches the instance
				  // anew and passes the same delegate.
				  new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
				  {
					  @Override
					  public void run()
					  {
						  _openClient(urid, del);
					  }
				  }, 3000);
			   }
			   else
			   {
				  del.callback(client_);
			   }
		   }
		} );
     }
     
     /**
      * PushService is stopped in the close callback whether or not the close failed. The client
      * field keeps its reference afterwards.
      */
     public static void closeClient()
     {
         if (mainActivity != null && client != null)  
         {
        	 client.close(new AVIMClientCallback() 
        	 {
  			    @Override
  			    public void done(AVIMClient client, AVIMException e) 
  			    {
  			       if(e != null) 
  			    	  e.printStackTrace();
  			    	
  			       Intent intent = new Intent(mainActivity,PushService.class);
  			       mainActivity.stopService(intent);
  			    	
  			       Log.e(TAG, "Close IM Client Done");
  			    }  			    
        	});
         }
     }
     
     /**
      * Runs only if the client reports an opened status; otherwise the request is dropped without
      * notice. On success the conversation is stored under to, overwriting any earlier entry, so
      * sendMsg with m equal to to uses it.
      */
     public static void createConv(final String from,final String to,final String conv_name)
     {
    	 if(mainActivity != null && client != null)
    	 {
	    	//创建会话
	        mainActivity.runOnUiThread(new Runnable()
	    	{
				@Override
				public void run() 
				{
					client.getClientStatus(new AVIMClientStatusCallback() {
						@Override
						public void done(AVIMClient.AVIMClientStatus status) 
						{
							if(status == AVIMClient.AVIMClientStatus.AVIMClientStatusOpened)
							{
								ArrayList<String> members = new ArrayList<String>() {
									{
										add(from);
										add(to);
									}
								};

								//设置额外信息
								HashMap<String, Object> attr = new HashMap<String, Object>() {
									{
										put("from", from);
										put("to", to);
										put("conv", conv_name);
									}
								};
								
								//创建会话
								client.createConversation(members,conv_name,attr, false, true, new AVIMConversationCreatedCallback() {
									@Override
									public void done(AVIMConversation conv,AVIMException e)
									{
										if(e != null)
											e.printStackTrace();
										else
										{
											convCollection.put(to, conv);
											Log.e(TAG, "createConv => " + conv_name);
										}
									}
								});
							}
						}
					});
				}
	    	});
    	 }	     
     }
     
     /**
      * Returns false only when pluginInit has not set the activity. True means the open was
      * queued, not that the client is open.
      */
     public static boolean load(final String urid, final String chat_id, int cb_func)
     {
    	Log.e(TAG, "load" + urid);
    	 
 		if (mainActivity == null)
 			return false;
 		
 		if (luaIMPluginGlobalFuncId != -1)
 		{
 			// The previous Lua function is released before the new one is retained, so the bridge
 			// holds one reference at a time.
 			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaIMPluginGlobalFuncId);
 		}

 		luaIMPluginGlobalFuncId = cb_func;
 		Cocos2dxLuaJavaBridge.retainLuaFunction(luaIMPluginGlobalFuncId);

 		mainActivity.runOnUiThread(new Runnable() 
 		{
			@Override
			public void run()
			{
				// Replacing the map here discards every conversation recorded in the previous
				// session.
				convCollection = Collections.synchronizedMap(new HashMap<String,AVIMConversation>());
				
				if(client != null)
				{
					// The old client's close is not awaited, and the new open starts at once.
					// Until the delegate below runs, other methods still see the previous client.
					client.close(new AVIMClientCallback() 
	        	 	{
	  			    @Override
	  			    public void done(AVIMClient client, AVIMException e) 
	  			    {
	  			       if(e != null) 
	  			    	  e.printStackTrace();
	  			    }  			    
	        	  });
				}
				
				//open client
				_openClient(urid, new Delegate(){
					@Override
					public void callback(AVIMClient client)
					{
						GSIMPlugin.client = client;
					}
				});
	    	}
		});
 		
 		return true;
     }
    
     /**
      * Lua functions are called on the GL thread, so delivery is posted there. Messages that
      * arrive while no function is registered are lost.
      */
     private static void luaCallBack(final String msg)
     {
    	 if (luaIMPluginGlobalFuncId != -1)
 		 {
     		mainActivity.runOnGLThread(new Runnable()
 			{
 				@Override
 				public void run() 
 				{
 					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaIMPluginGlobalFuncId, msg);
 				}
 			});
 			}
     }
     
     // initialize
     public static void pluginInit(Cocos2dxActivity activity)
     {   	 
    	// Must run before any other method, because every entry point depends on mainActivity and
    	// the handlers registered below.
    	mainActivity = activity;
		AVOSCloud.initialize(activity,"YOUR_APP_ID","YOUR_APP_KEY");
		// 调试日志
		AVOSCloud.setDebugLogEnabled(true);
		AVOSCloud.setLogLevel(Log.VERBOSE);
		// 开启离线消息推送
		AVIMClient.setOfflineMessagePush(true);
		// 注册本地消息接收器
		AVIMClient.setClientEventHandler(new GSClientHandler());
		AVIMMessageManager.registerDefaultMessageHandler(new GSMsgHandler());
		AVIMMessageManager.setConversationEventHandler(new GSConvHandler());
     }
     
     
     /**
      * An empty m sends to worldConv, "family" sends to familyConv, and any other m sends to the
      * convCollection entry for that key. If the chosen conversation is unset or the key is
      * unknown, curConv stays null and nothing is sent. For example, m="" before setCurWorldConv
      * has joined sends nothing.
      */
     public static void sendMsg(final String type,final String msg,final String from,final int vip,final String m)
     {
         // Messages with an empty sender or empty text are dropped before any attributes are
         // built.
         if (mainActivity == null || client == null || from == null || from.equals("") || msg == null || msg.equals(""))  
           return;  
    		 
    	 AVIMConversation curConv = null;
    	 
    	 final Map<String, Object> attrs = new HashMap<String, Object>() {
		{
			put("type", type);
			put("from", from);
			// vip is stored as an Integer; sendMsgToLua turns it into a string on receipt.
			put("vip", vip);
		}
	};
    		    	 
    	if(m.length() > 0 )
    	{
    		if(m.equals("family"))
    		{
    			curConv = familyConv;
    			attrs.put("m", "family");
    		}
    		else
    		{
    			if(convCollection.containsKey(m))
    			{
    			    curConv = convCollection.get(m);
    			    // The tag is the sender's own client id, not m, so the receiving GSMsgHandler
    			    // can key the reply path by sender.
    			    attrs.put("m", client.getClientId());
    			}
    		}
    	}
    	else
    		curConv = worldConv;
    	 
    	if(curConv != null)
    	{
    		final AVIMConversation conv = curConv;
    		
	    	mainActivity.runOnUiThread(new Runnable() 
	    		{
				@Override
				public void run() 
				{
					client.getClientStatus(new AVIMClientStatusCallback() {
						@Override
						public void done(AVIMClient.AVIMClientStatus status) 
						{
							if(status == AVIMClient.AVIMClientStatus.AVIMClientStatusOpened)
							{
								final AVIMTextMessage message = new AVIMTextMessage();
								message.setText(msg);	
								message.setAttrs(attrs);
								
								conv.sendMessage(message, new AVIMConversationCallback() {
									@Override
									public void done(AVIMException e) 
									{
										if(e != null)
										   e.printStackTrace();
										
										// This log is written after failed sends as well as
										// successful ones.
										Log.e(TAG, "send msg '" + msg + "' done!");
									}								
								});
							}
						}
					});
				}
					
			});
    	}
     }
     
     /**
      * Converts a message's attributes into a flat string map and passes it to luaCallBack as
      * JSON. vip, m, args and systype are copied only when present, and serv_name is read only
      * when systype is "broadcast".
      */
     private static void sendMsgToLua(Map<String, Object> attr,String text)
     {
         Map<String, String> map = new HashMap<String, String>();
         
         Log.e(null,"设置人物数据");
         
         // Asterisks in the text are replaced, so "a*b" reaches Lua as "axb".
         map.put("text",text.replace("*", "x"));
         map.put("type",attr.get("type").toString());
         map.put("from",attr.get("from").toString());
         
         if(attr.containsKey("vip"))
         map.put("vip",attr.get("vip").toString());
         
         if(attr.containsKey("m"))
         map.put("m",attr.get("m").toString());   

         if(attr.containsKey("args"))
        	 map.put("args",attr.get("args").toString());   

         if(attr.containsKey("systype"))
         {
        	 map.put("systype",attr.get("systype").toString());
        	 
        	 if(attr.get("systype").toString().equals("broadcast"))
        		 map.put("serv_name",attr.get("serv_name").toString());
         }
         
         final String msg = JSON.toJSONString(map);
         
         Log.e(TAG, "SendMsgToLua=> " + msg);
         
         luaCallBack(msg);
         
         Log.e(null,"设置人物数据1");
     }

	/**
	 * Finds the conversation whose objectId matches, joins the first result and sets worldConv
	 * only after the join succeeds. A failed query or join leaves the previous world channel in
	 * place.
	 */
	public static void setCurWorldConv(final String chat_room_id)
	{
		Log.e(TAG, "set World Conv =>" + chat_room_id);
		
		if(mainActivity != null && client != null)
		{
			mainActivity.runOnUiThread(new Runnable() 
			{
				@Override
				public void run()
				{
					client.getClientStatus(new AVIMClientStatusCallback() {
						@Override
						public void done(AVIMClient.AVIMClientStatus status) 
						{
							if(status == AVIMClient.AVIMClientStatus.AVIMClientStatusOpened)
							{
								 //加入当前世界频道
					    			 AVIMConversationQuery query = client.getQuery();
					    			 query.whereEqualTo("objectId",chat_room_id);
					    			 query.findInBackground(new AVIMConversationQueryCallback() {
										@Override
										public void done(List<AVIMConversation> convs,AVIMException e) 
										{
											 if(e != null)
											    e.printStackTrace();
											 else
											 {
												 if(convs != null && !convs.isEmpty())
												 {
													 
													 final AVIMConversation conv = convs.get(0);
													 conv.join(new AVIMConversationCallback() {
														@Override
														public void done(AVIMException joinError) 
														{
															if(joinError != null)
																joinError.printStackTrace();
															else
															{
																worldConv = conv;
																Log.e(TAG, "SET WORLD CONV DONE!");
															}
														}												
													});

												 }
												 else
												 {
													 Log.e(TAG, "get no world conv");
												 }
											}
										}
									});   
						}
					}
				});
				}
	    	});
		}
	}
	
	public static void setFamilyConv(final String family_conv_id)
	{
		Log.e(TAG, "set Family Conv =>" + family_conv_id);
		
		if(mainActivity != null && client != null)
		{
			// If the requested family channel is already current, nothing is queried.
			if(familyConv != null &&  familyConv.getConversationId().equals(family_conv_id))
				return;
			
			mainActivity.runOnUiThread(new Runnable() 
			{
				@Override
				public void run()
				{
					client.getClientStatus(new AVIMClientStatusCallback() {
						@Override
						public void done(AVIMClient.AVIMClientStatus status) 
						{
							if(status == AVIMClient.AVIMClientStatus.AVIMClientStatusOpened)
							{
								 //查找家族频道
					    			 AVIMConversationQuery query = client.getQuery();
					    			 query.whereEqualTo("objectId",family_conv_id);
					    			 // Unlike the world channel, the family conversation is not
					    			 // joined here; the first query result is simply assigned.
					    			 query.findInBackground(new AVIMConversationQueryCallback() {
										@Override
										public void done(List<AVIMConversation> convs,AVIMException e) 
										{
											 if(e != null)
											    e.printStackTrace();
											 else
											 {
												 if(convs != null && !convs.isEmpty())
												 {
														familyConv = convs.get(0);
														Log.e(TAG, "SET FAMILY CONV DONE!");
												 }
												 else
												 {
														Log.e(TAG, "get no world conv");
												 }
											}
										}
									});
								}
						}
					});
				}
	    	});
		}
	}
}
