/*
 * Turns nested Lists and Maps into flat text and tests whether a string holds only digits.
 * serializeList and serializeMap call each other for nested values, so any depth of nesting ends
 * up in one string.
 */
package com.fennovo.util;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 集合类的工具
 */
public class CollectionUtil {
	/**
	 * 对List进行序列化
	 * @param list 需要序列化的list
	 * @return 序列化后的String
	 */
	public static String serializeList(List<?> list){
		// Each kept element is followed by "#", and nested lists and maps are expanded in place.
		StringBuffer strB = new StringBuffer();
		// A null or empty list yields just "L".
		if(list != null && list.size() > 0){
			for (int i = 0; i < list.size(); i++) {
				if(list.get(i) != null && list.get(i) != ""){
					// A nested list keeps its own "L" prefix; for example [1, [2]] becomes
					// "L1#L2##".
					if(list.get(i) instanceof List<?>){
						strB.append(CollectionUtil.serializeList((List<?>)list.get(i)));
						strB.append("#");
					}else if (list.get(i) instanceof Map<?, ?>) {
						strB.append(CollectionUtil.serializeMap((Map<?, ?>)list.get(i)));
						strB.append("#");
					}else{
						strB.append(list.get(i));
						strB.append("#");
					}
				}
			}
		}
		// Example: [1, "a"] gives "L1#a#".
		return "L"+strB.toString();
	}
	
	/**
	 * 对Map进行序列化
	 * @param map map集合
	 * @return 序列化后的String
	 */
	public static String serializeMap(Map<?, ?> map){
		StringBuffer strB = new StringBuffer();
		// Output order follows the map's own key iteration order, so a HashMap may give different
		// orders for the same entries.
		Iterator<?> it = map.keySet().iterator();
		while (it.hasNext()) {
			Object key = it.next();
			// Entries with a null key are dropped; null values are kept and printed as "null".
			if(key != null){
				Object value = map.get(key);
				if(value instanceof List<?>){
					// A nested collection is joined to its key with "#", while a plain value uses
					// "=".
					strB.append(key.toString()+"#"+CollectionUtil.serializeList((List<?>)value));
					strB.append("|");
				}else if(value instanceof Map<?,?>){
					strB.append(key.toString()+"#"+CollectionUtil.serializeMap((Map<?,?>)value));
					strB.append("|");
				}else{
					// Example: {a=1, b=[2]} gives "Ma=1|b#L2#|", depending on key order.
					strB.append(key.toString()+"="+value);
					strB.append("|");
				}
			}
		}
		return "M"+strB.toString();
	}
	
	/**
	 * 判断 字符串是否为数字格式
	 * @param str 需要判断的字符串
	 * @return TRUE为数字格式，FALSE为非数字格式
	 */
    public static boolean isNumeric(String str){   
          // Accepts only ASCII digits 0 to 9, so "123" returns true while "-1", "1.5" and " 1"
          // return false. The pattern is compiled again on every call.
          Pattern pattern = Pattern.compile("^[0-9]*$");   
          Matcher matcher = pattern.matcher(str);   
          if(!matcher.matches()){   
              return false;   
          }   
          return true;   
    } 
}
