package org.cocos2dx.lib;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Cocos2d-x's Lua bridge, which can't be had here: the Lua side registers a receiver under a function id; calls on a retained id reach it. */
public class Cocos2dxLuaJavaBridge {

	/** A Lua function as the Java side reaches it. */
	public interface LuaFunction {
		void call(String value);
	}

	private static final Map<Integer, LuaFunction> functions = new HashMap<>();
	private static final Map<Integer, Integer> retained = new HashMap<>();

	public static void registerLuaFunction(int id, LuaFunction function) {
		functions.put(id, function);
	}

	public static void retainLuaFunction(int id) {
		retained.merge(id, 1, Integer::sum);
	}

	public static void releaseLuaFunction(int id) {
		if (retained.merge(id, -1, Integer::sum) <= 0)
			retained.remove(id);
	}

	public static void callLuaFunctionWithString(int id, String value) {
		LuaFunction function = retained.containsKey(id) ? functions.get(id) : null;
		System.out.println("Lua function " + id + (function == null ? " (none) <- " : " <- ") + value);
		if (function != null)
			function.call(value);
	}
}
