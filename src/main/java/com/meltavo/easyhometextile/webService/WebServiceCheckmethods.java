/*
 * Holds the names that the SOAP client puts together: the _ACTION values are service paths that
 * WebServiceHelper appends to the base URL, and the _METHODS, _METHONS and _METNODS values are
 * operation names passed as methodName. An operation name also becomes part of the SOAPAction
 * header, so each value must match the server's operation name exactly, including case.
 */
package com.meltavo.easyhometextile.webService;

public class WebServiceCheckmethods {
	
	/**
	 * Service path for the user and member operations, such as the login and the member
	 * information calls listed below.
	 */
	public final static String  USERWEBSERVICE_ACTION = "UserServiceForApp.asmx";
	public static final String  PRICECALCULATIONSERVICE_ACTION="PriceCalculationService.asmx";//价格计算
	public static final String SEAFREIGHTSHARE_ACTION="OceanFreightService.asmx";//海运分享
	public static final String EXCHARGERATE_ACTION="CurrencyConvertor.asmx";//汇率计算器
	public static final String REGISTERJSON_METNODS = "RegisterJson";
	public static final String GETHXDATA_METHONS = "GetHxData";
	public final static String GETLIST_METHONS = "GetList";
	/**
	 * Same value as GETENTERPRISETYPE_METNODS further down, so callers may use either one and get
	 * the same request.
	 */
	public final static String GETENTERPRISETYPE_METHONS = "GetEnterpriseType";
	public final static String DATAPLATFORMFORAPP_ACTION="DataPlatformForApp.asmx";
	public final static String FABRICPRICINGFORAPP_ACTION="FabricPricingForApp.asmx";
	public final static String  GETSTATISTICSDATA_METHODS = "GetStatisticsData";//获取统计数据
	public final static String GETCHENGFEILIST_METHODS = "GetChengFeiList";//成份列表
	public final static String GETAFTERCURE_METHODS = "GetAfterCure";//后整理
	public static final String GETYARNTYPEANDDATALIST_METHODS ="GetYarnTypeAndDataList";//纱线获取纱线种类和数据
	public static final String LOGIN_METHODS = "EshMemberLogin";//登陆
	public static final String GETMEMBERTYPE_METHODS ="GetMemberType";//会员类型
	public static final String GETUSAPRONAME_METHODS = "GetUsaProName";
	/**
	 * Its reply is read by ParseJson.getYarnNameList, which looks for a ListSZGGMC array.
	 */
	public static final String GETYARNNAMELIST_METHODS = "GetYarnNameList";//纱线名称
	public static final String GETEXCHANGERATE_METHODS = "GetExchangeRate";//汇率
	/**
	 * Returns the enterprise types that ParseJson.GetEnterpriseType reads as a top-level array
	 * with ENTERPRISETYPEID and NAME keys.
	 */
	public final static String GETENTERPRISETYPE_METNODS = "GetEnterpriseType";//获取企业类型
	public final static String GETEDUCATIONINFO_METNODS = "GetEducation";//获取学历
	public final static String GETHOBBYINFO_METNODS = "GetSpeciality";//获取专业
	public final static String GETJOBSINFO_METNODS = "GetWorkExperience";//工作经验
	public static final String GETLONGVALUELIST_METHODS ="GetLongvalueList";
	public static final String GETMEMBERINFO_METNODS = "GetMemberInformation";//获取会员信息
	public static final String GETCOMPANYENTERPRISETYPE_METHODS = "GetCompanyEnterpriseType";//获取公司企业类型
	public static final String GETORDERQUANTITY_METHODS = "GetOrderQuantity";//获取订单数量
	public static final String GETSTATISTICSYEARLIST_METHODS = "GetStatisticsYearList";//获取统计年份
	public static final String GETSABUYERDATA_METHODS = "GetSaBuyerData";
	public static final String GETGUXIANGLIST_METHODS = "GetGuXiangList";
	public static final String GETDESTINATIONSGK_METHONS = "GetDestinationsGk";
	public static final String GETSAPRONAME_METHODS = "GetSaProName";
	public static final String GETRUSPRONAME_METHODS = "GetRusProName";
	/**
	 * The field name does not match its value: the request that is sent names the GetRusData
	 * operation.
	 */
	public final static String GETEUROPEDATA_METHODS = "GetRusData";
	public static final String PRICING_METHODS = "Pricing";
	public static final String CONVERSIONRATE_METHODS = "ConversionRate";//汇率
	public static final String GETAUTHENTICATION_METHODS = "GetAuthentication";
	public static final String GETPURCHASERANDSUPPLIERNUMBER_METHODS = "GetPurchaserAndSupplierNumber";//采购商和供应商数量
	//中国数据
	public static final String GETCHNSUPPLIERDATA_METHODS = "GetCHNSupplierData";//中国供应商
	public static final String GETCHNPRONAME_METHODS = "GetCHNProName";
	/**
	 * Unlike the other paths, this one carries a "?wsdl" query, and WebServiceHelper appends it to
	 * the endpoint URL unchanged.
	 */
	public static final String YARNPRICEWEBSERVICE_ACTION="YarnPriceWebService.asmx?wsdl";
	
	/**
	 * Its reply is read by ParseJson.getResultList, which expects the rows under a "list" key.
	 */
	public static final String GETRESULTLIST_METHODS = "GetResultList";
	public static final String  GETCANTONANDCOUNTRYLIST_METHODS = "GetCantonAndCountryList";//国家或州
	public static final String GETSAYEARLIST_METHODS = "GetSaYearList";//获取年份
	public static final String GETUSABUYERDATA_METHODS = "GetUsaBuyerData";
	
	
}
