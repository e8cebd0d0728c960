package com.meltavo.easyhometextile.webService;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServiceHelper {
	
	/**
	 * 获取数据
	 */
	public static String PostMonth(Map<String, String> _map,String monther,String action) throws Exception{
		SoapObject request = new SoapObject("http://tempuri.org/", monther);
		Log.i("syso", "======>>>>>"+monther+"     "+action);
		if(_map != null){
			Set<String> keys = _map.keySet();
			Log.i("syso", "URL="+System.getProperty("easyhometextile.soap", "http://www.service-host.example/")+action);
			Log.i("syso", "methods="+monther);
			for (Iterator<String> it = keys.iterator(); it.hasNext();) {
				String key = it.next();
				request.addProperty(key, _map.get(key));
				Log.i("syso", "post= "+key);
			}
		}
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE ht = new HttpTransportSE(System.getProperty("easyhometextile.soap", "http://www.service-host.example/")+action);
		ht.call("http://tempuri.org/"+monther, envelope);
		return envelope.getResponse().toString();
	}
}
