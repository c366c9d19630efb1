/*
 * Extends the IOTC Camera with stored login details and parses the IO control responses the camera
 * delivers back to itself, because the constructor registers the instance as its own listener. A
 * supported-streams response refills streamDefs and starts one channel for each stream record
 * using the stored username and password, and disconnect empties that list again. Message type
 * 8191 drives two on/off flags and a counter of their activations. The time-zone responses fill
 * the size, supported, GMT-difference and 256-byte name fields. The connect overrides keep host
 * equal to the address last passed to the base class, and the frame, channel and session callbacks
 * do nothing.
 */
package com.fennovo.video;

import android.graphics.Bitmap;
import android.util.Log;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class DeviceCamera extends Camera implements IRegisterIOTCListener {
	private String name;
	private String host;
	private String username;
	private String password;
	public int channel;
	public int status;
	/**
	 * Set by a type-8191 message carrying value 1 and cleared by value 4; stateThreeActive pairs
	 * the same way with values 3 and 6.
	 */
	private boolean stateOneActive;
    private boolean stateThreeActive;
    /**
     * Counts inactive-to-active transitions of either flag; nothing in this class ever decrements
     * it.
     */
    private int activeCount = 0;
	private int timeZoneSize = 0;
	private int timeZoneSupported = 0;
	private int gmtDiff = 0;
	/**
	 * Receives the 256 bytes that follow the 12-byte header of a time-zone response; each response
	 * overwrites this same array instead of allocating a new one.
	 */
	private byte[] timeZoneBytes = new byte[256];
	
	/**
	 * Random for each instance, so different DeviceCamera objects report different ids from
	 * getSessionId.
	 */
	private UUID sessionId = UUID.randomUUID();
	
	/**
	 * Collections.synchronizedList synchronizes single add and clear calls, but any caller that
	 * iterates the list still has to lock it.
	 */
	private List<AVIOCTRLDEFs.SStreamDef> streamDefs = Collections.synchronizedList(new ArrayList<AVIOCTRLDEFs.SStreamDef>());
	
	public DeviceCamera(String name, String host, String username, String password) {
		this.name = name;
		this.host = host;
		this.username = username;
		this.password = password;
		
		// Registering itself means receiveIOCtrlData and the other callbacks below receive this
		// camera's events.
		registerIOTCListener(this);
	}
	
	public String getSessionId() {
        return sessionId.toString();
    }
    
    public boolean isChannelEnabled(int index) {
        // True when bit 2048 of the channel's service type is clear; for example, a type of 2049
        // has that bit set and gives false.
        return (getChannelServiceType(index) & 2048) == 0L;
    }
    
    public String getHost() {
        return host;
    }
    
    @Override
    public void connect(String host) {
        // The base connect runs first, so host changes only after it returns; if it throws, the
        // old host is kept.
        super.connect(host);
        this.host = host;
    }
    
    @Override
    public void connect(String host, String key) {
        super.connect(host, key);
        this.host = host;
    }
    
    @Override
    public void disconnect() {
        super.disconnect();
        // Empties the parsed stream definitions so none are kept after the session ends.
        streamDefs.clear();
    }
	
	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
		 if (avIOCtrlMsgType == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_RESP) {
	            // Cleared before parsing, so a repeated response replaces the list instead of
	            // appending to it; if the channel check below fails, the list stays empty.
	            streamDefs.clear();
	            int total = 0;
	            if (data != null && data.length >= 4) {
	                // The count is the little-endian int in bytes 0 to 3, capped by how many whole
	                // 8-byte records follow; for example, 28 bytes claiming 5 entries give min(5,
	                // 3) = 3. Null data or data under 4 bytes leaves total at 0.
	                total = Math.min(Packet.byteArrayToInt_Little(data, 0), (data.length - 4) / 8);
	            }
	            // Records are parsed only for channel 0, and only while that channel is enabled.
	            if (avChannel == 0 && isChannelEnabled(0)) {
	                for (int i = 0; i < total; ++i) {
	                    byte[] streamDefBytes = new byte[8];
	                    // Record i starts at offset 4 + 8*i, just after the count header.
	                    System.arraycopy(data, i * 8 + 4, streamDefBytes, 0, 8);
	                    AVIOCTRLDEFs.SStreamDef streamDef = new AVIOCTRLDEFs.SStreamDef(streamDefBytes);
	                    streamDefs.add(streamDef);
	                    // start iot channel
	                    camera.start(streamDef.channel, username, password);
	                }
	            }
	        } else if (avIOCtrlMsgType == 8191) {
	            // Reads the little-endian int at offset 12, so the data must be at least 16 bytes
	            // long here.
	            int model = Packet.byteArrayToInt_Little(data, 12);
	            // activeCount rises only when a flag changes from inactive, so the value sequence
	            // 1, 1, 4, 1 adds 2.
	            if (model == 0x1) {
	                if (! stateOneActive)
	                    activeCount += 1;
	                stateOneActive = true;
	            } else if (model == 0x4) {
	                stateOneActive = false;
	            } else if (model == 0x3) {
	                if (! stateThreeActive)
	                    activeCount += 1;
	                stateThreeActive = true;
	            } else if (model == 0x6) {
	                stateThreeActive = false;
	            }
	        } else if (avIOCtrlMsgType == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP) {
	            // Header layout: size at offset 0, supported flag at 4 and GMT difference at 8,
	            // each a little-endian int, followed by 256 name bytes at 12; data shorter than
	            // 268 bytes makes the last arraycopy throw.
	            byte[] sizeBytes = new byte[4];
	            byte[] supportedBytes = new byte[4];
	            byte[] gmtDiffBytes = new byte[4];
	            System.arraycopy(data,0,sizeBytes,0,4);
	            timeZoneSize = Packet.byteArrayToInt_Little(sizeBytes);
	            System.arraycopy(data,4,supportedBytes,0,4);
	            timeZoneSupported = Packet.byteArrayToInt_Little(supportedBytes);
	            System.arraycopy(data,8,gmtDiffBytes,0,4);
	            gmtDiff = Packet.byteArrayToInt_Little(gmtDiffBytes);
	            System.arraycopy(data,12,timeZoneBytes,0,256);
	            
	            try {
	                // Decodes the whole 256-byte buffer, so any trailing zero bytes appear as NUL
	                // characters in the logged string.
	                String szTimeZoneString1 = new String(
	                        timeZoneBytes, 0, timeZoneBytes.length, "utf-8");
	                Log.i("szTimeZoneString", szTimeZoneString1);
	                String szTimeZoneString = new String(
	                        timeZoneBytes, 0, timeZoneBytes.length, "utf-8");
	                Log.i("szTimeZoneString", szTimeZoneString);
	            } catch (UnsupportedEncodingException e) {
	                e.printStackTrace();
	            }
	        }else if (avIOCtrlMsgType == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SET_TIMEZONE_RESP) {
	            // Same header parse as the get response, but the name bytes are neither decoded
	            // nor logged.
	            byte[] sizeBytes = new byte[4];
	            byte[] supportedBytes = new byte[4];
	            byte[] gmtDiffBytes = new byte[4];
	            System.arraycopy(data,0,sizeBytes,0,4);
	            timeZoneSize = Packet.byteArrayToInt_Little(sizeBytes);
	            System.arraycopy(data,4,supportedBytes,0,4);
	            timeZoneSupported = Packet.byteArrayToInt_Little(supportedBytes);
	            System.arraycopy(data,8,gmtDiffBytes,0,4);
	            gmtDiff = Packet.byteArrayToInt_Little(gmtDiffBytes);
	            System.arraycopy(data,12,timeZoneBytes,0,256);
	        }
	}

	/**
	 * The remaining callbacks are left empty; this class reacts only to IO control data.
	 */
	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
		 
	}

	@Override
	public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
		 
	}

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
		 
	}

	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {
		
	}
}
