/*
 * Stores a record's fields in a string-keyed map and offers chainable setters plus typed getters
 * that cast or convert the stored value. The self-referencing type parameter lets put and set
 * return the subclass type for chaining. Numeric getters go through Number, so any numeric value
 * converts: a stored Long 5 read by getInt gives 5. The other getters cast directly and throw
 * ClassCastException on a mismatched type. Ok.parseObj fills this map with JSON keys that are not
 * already present in it.
 */
package com.wc310.gl.base.model;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Model<M extends Model> {
	
	private HashMap<String, Object> attrs = new HashMap<String, Object>();
	
	/**
	 * Returns the live map, not a copy, so callers such as Ok.parseObj write straight into this
	 * model's fields.
	 */
	public Map<String, Object> _getAttrs() { return attrs; }

    public M put(String attr, Object value) {
        attrs.put(attr, value);
        return (M)this;
    }

    public M set(String attr, Object value) {
        put(attr, value);
        return (M)this;
    }
    
    public <T> T get(String attr) {
        return (T)attrs.get(attr);
    }

    /**
     * Falls back to defaultValue only when the key is missing or mapped to null.
     */
    public <T> T get(String attr, Object defaultValue) {
        Object result = attrs.get(attr);
        return (T)(result != null ? result : defaultValue);
    }

    public String getStr(String attr){
        Object s = attrs.get(attr);
        return s != null ? s.toString() : null;
    }

    public Integer getInt(String attr) {
        // A stored value that is not a Number throws ClassCastException instead of returning null.
        Number n = (Number) attrs.get(attr);
        return n!=null?n.intValue():null;
    }

    public Long getLong(String attr) {
        Number n = (Number) attrs.get(attr);
        return n!=null?n.longValue():null;
    }

    public BigInteger getBigInteger(String attr) {
        return (BigInteger) attrs.get(attr);
    }

    public Date getDate(String attr) {
        return (Date) attrs.get(attr);
    }

    public Time getTime(String attr) {
        return (Time) attrs.get(attr);
    }

    public Timestamp getTimestamp(String attr) {
        return (Timestamp) attrs.get(attr);
    }

    public Double getDouble(String attr) {
        Number n = (Number) attrs.get(attr);
        return n!=null?n.doubleValue():null;
    }

    public Float getFloat(String attr) {
    	Number n = (Number) attrs.get(attr);
        return n!=null?n.floatValue():null;
    }

    public Short getShort(String attr) {
    	Number n = (Number) attrs.get(attr);
        return n!=null?n.shortValue():null;
    }

    public Byte getByte(String attr) {
    	Number n = (Number) attrs.get(attr);
        // Narrowing follows Java primitive conversion, so a stored 300 read here gives 44.
        return n!=null?n.byteValue():null;
    }
    
    public Boolean getBoolean(String attr) {
    	Object n= attrs.get(attr);
        // Missing or null gives false rather than null, unlike the other getters.
        return n==null?false:(Boolean) n;
    }

    public BigDecimal getBigDecimal(String attr) {
        return (BigDecimal) attrs.get(attr);
    }

    public byte[] getBytes(String attr) {
      return (byte[]) attrs.get(attr);
    }
    
    public Number getNumber(String attr) {
        return (Number) attrs.get(attr);
    }
}
