/*
 * Sends one synchronous SOAP 1.1 request and returns the reply as text. The caller passes the
 * parameters, the operation name and the service path. The endpoint is the easyhometextile.soap
 * system property, or a default host when that property is unset, with the path added to it. The
 * call blocks while the network request runs, and any failure is thrown to the caller.
 */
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
	public static String PostMethod(Map<String, String> _map,String methodName,String action) throws Exception{
		// Both the request namespace and the SOAPAction prefix use tempuri.org, and they must
		// match the namespace the .asmx service declares.
		SoapObject request = new SoapObject("http://tempuri.org/", methodName);
		Log.i("syso", "======>>>>>"+methodName+"     "+action);
		// A null map sends the operation with no parameters; every value is sent as a string
		// property, in the map's key order.
		if(_map != null){
			Set<String> keys = _map.keySet();
			Log.i("syso", "URL="+System.getProperty("easyhometextile.soap", "http://www.service-host.example/")+action);
			Log.i("syso", "methods="+methodName);
			for (Iterator<String> it = keys.iterator(); it.hasNext();) {
				String key = it.next();
				request.addProperty(key, _map.get(key));
				Log.i("syso", "post= "+key);
			}
		}
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet mode makes ksoap2 write parameters in the namespace-qualified form that ASP.NET
		// services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE ht = new HttpTransportSE(System.getProperty("easyhometextile.soap", "http://www.service-host.example/")+action);
		ht.call("http://tempuri.org/"+methodName, envelope);
		// getResponse gives the first result element, so the caller gets its text form, which
		// ParseJson then reads as JSON.
		return envelope.getResponse().toString();
	}
}
