/*
 * Sends one SMS through a SOAP web service using the generated SendSms client and returns the
 * request identifier the service assigns. All three sendSMS overloads build the same request in
 * the same order: compute the destination and timestamp, open a stub with a timeout, attach an
 * authentication header, then pass one address, zero-amount charging data and a delivery-receipt
 * reference to sendSms. They differ only in where values come from. The first takes the URL and
 * credentials as arguments, the second reads them from NsagConfig, and the third also fixes the
 * sender name. Any SOAP fault or transport error propagates to the caller unlogged.
 */
package com._21cn.lbs.core.sms;

import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ChargingInformation;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.PolicyException;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.SimpleReference;
import cn.com.chinatelecom.www.wsdl.ctcc.sms.send.v2_1._interface.SendSms;
import cn.com.chinatelecom.www.wsdl.ctcc.sms.send.v2_1.service.SendSmsBindingStub;
import cn.com.chinatelecom.www.wsdl.ctcc.sms.send.v2_1.service.SendSmsServiceLocator;

import com._21cn.lbs.core.gis.util.MD5;
import com._21cn.lbs.core.gis.util.NsagConfig;
import com._21cn.lbs.core.gis.util.T;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.rpc.ServiceException;
import javax.xml.soap.SOAPException;

import org.apache.axis.client.Stub;
import org.apache.axis.message.SOAPHeaderElement;
import org.apache.axis.types.URI;
import org.apache.log4j.Logger;

/**
 * 中国电信短信发送接口
 * 
 * 
 */
public class SmsService {

    private static final Logger logger = Logger.getLogger(SmsService.class);

    /**
     * 发送短信
     * 
     * @param SPID
     * @param Token
     * @param ProductID
     * @param ServiceID
     * @param senderName
     * @param mdn
     * @param message
     * @return requestIdentifier
     * @throws SOAPException
     * @throws URI.MalformedURIException
     * @throws MalformedURLException
     * @throws ServiceException
     * @throws PolicyException
     * @throws cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ServiceException
     * @throws RemoteException
     */
    public String sendSMS(String webserviceUrl, String SPID, String Token, String ProductID, String ServiceID, String senderName, String mdn, String message) throws SOAPException,
            URI.MalformedURIException, MalformedURLException, ServiceException, PolicyException,
            cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ServiceException, RemoteException {

        // The mobile number is prefixed with +86 as a tel URI, so mdn '13800000000' becomes
        // 'tel:+8613800000000'. The same string is used for OA, FA and the single recipient
        // address, and new URI throws MalformedURIException if mdn makes it invalid.
        String DestNum = "tel:+86" + mdn;
        // Computed once because the timeStamp header and the spPassword input must use the
        // identical string. The format is MMddHHmmss, so 5 March 14:07:09 gives '0305140709'.
        String TimeStamp = SmsService.dateString();
        // The ISAG_SMS_TIME setting and 10000 go through T.intValue, and the result becomes the
        // Axis call timeout, which Axis measures in milliseconds.
        int timeOut = T.intValue(NsagConfig.instance.get("ISAG_SMS_TIME"), 10000);

        SOAPHeaderElement SoapHeader = new SOAPHeaderElement("http://www.chinatelecom.com.cn/schema/ctcc/common/v2_1", "RequestSOAPHeader");
        // Each call builds a new locator and stub for the given URL, and this class caches nothing
        // between sends. A malformed URL string throws MalformedURLException here.
        SendSms sendSms = new SendSmsServiceLocator().getSendSms(new URL(webserviceUrl));
        ((Stub) sendSms).setTimeout(timeOut);

        SoapHeader.addChildElement("spId").addTextNode(SPID);
        SoapHeader.addChildElement("timeStamp").addTextNode(TimeStamp);
        // spPassword is MD5.compile applied to SPID, Token and TimeStamp concatenated in that
        // order, then upper-cased. It is rebuilt on every call because TimeStamp changes.
        SoapHeader.addChildElement("spPassword").addTextNode(MD5.compile(SPID + Token + TimeStamp).toUpperCase());
        SoapHeader.addChildElement("productId").addTextNode(ProductID);
        SoapHeader.addChildElement("OA").addTextNode(DestNum);
        SoapHeader.addChildElement("FA").addTextNode(DestNum);
        SoapHeader.addChildElement("transEnd").addTextNode("");
        SoapHeader.addChildElement("linkId").addTextNode("");
        // After this last child, the finished header goes to the stub via a cast to
        // SendSmsBindingStub. That cast only works when the locator returns that generated class,
        // and the header must be set before sendSms so the call carries it.
        SoapHeader.addChildElement("multicastMessaging").addTextNode("false");
        ((SendSmsBindingStub) sendSms).setHeader(SoapHeader);

        // 短信参数
        URI[] addresses = new URI[1];
        addresses[0] = new URI(DestNum);
        // 消费数量0）
        ChargingInformation charging = new ChargingInformation();
        charging.setDescription("");
        // The charge is zero with currency '0', and the charging code is the ServiceID, which the
        // config-driven overloads allow to be empty.
        charging.setAmount(new BigDecimal(0));
        charging.setCode(ServiceID);
        charging.setCurrency("0");
        // 唯一交易标识符
        String correlator = SmsService.timeString();
        SimpleReference receiptRequest = new SimpleReference();
        // The correlator is the send time to the millisecond (MMddHHmmssSSS, e.g.
        // '0305140709123'). It is also logged, so a delivery notification carrying it can be
        // matched to this send.
        receiptRequest.setCorrelator(correlator);
        receiptRequest.setInterfaceName("SmsNotificationService");
        // Every overload requests delivery receipts at this fixed endpoint written in code, not
        // read from configuration.
        receiptRequest.setEndpoint(new URI("http://203.0.113.20:8080/interface/services/SmsNotification"));

        // A blocking remote call bounded by the timeout set above. PolicyException and the
        // service's ServiceException arrive here as SOAP faults and leave the method before the
        // log line.
        String requestIdentifier = sendSms.sendSms(addresses, senderName, charging, message, receiptRequest);

        logger.info("发送短信请求结束，SenderName:" + senderName + ", mdn:" + mdn + ", message:" + message + "ProductID:" + ProductID + ", Correlator" + correlator + ", requestIdentifier" + requestIdentifier);
        return requestIdentifier;
    }

    /**
     * 发送短信
     * 
     * @param senderName
     * @param mdn
     * @param message
     * @return
     * @throws MalformedURLException
     * @throws ServiceException
     * @throws SOAPException
     * @throws URI.MalformedURIException
     * @throws PolicyException
     * @throws cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ServiceException
     * @throws RemoteException
     */
    public String sendSMS(String senderName, String mdn, String message) throws MalformedURLException, ServiceException, SOAPException, URI.MalformedURIException, PolicyException,
            cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ServiceException, RemoteException {
        // Each setting is read from NsagConfig on every call and passed to T.stringValue together
        // with the value written beside it. The keys ISAG_SMS_URL, ISAG_SMS_SPID, ISAG_SMS_TOKEN,
        // ISAG_SMS_PRODUCTID and ISAG_SMS_SERVICEID mirror the arguments of the first overload.
        String webserviceUrl = T.stringValue(NsagConfig.instance.get("ISAG_SMS_URL"), "http://203.0.113.10:9081/SendSmsService");
        String SPID = T.stringValue(NsagConfig.instance.get("ISAG_SMS_SPID"), "YOUR_SPID");
        String Token = T.stringValue(NsagConfig.instance.get("ISAG_SMS_TOKEN"), "YOUR_TOKEN");
        // From here on the steps match the first overload, so a change to the header, charging or
        // receipt fields must be made in all three copies.
        String DestNum = "tel:+86" + mdn;
        String ProductID = T.stringValue(NsagConfig.instance.get("ISAG_SMS_PRODUCTID"), "YOUR_PRODUCT_ID");
        String ServiceID = T.stringValue(NsagConfig.instance.get("ISAG_SMS_SERVICEID"), "");
        String TimeStamp = SmsService.dateString();
        int timeOut = T.intValue(NsagConfig.instance.get("ISAG_SMS_TIME"), 10000);

        SOAPHeaderElement SoapHeader = new SOAPHeaderElement("http://www.chinatelecom.com.cn/schema/ctcc/common/v2_1", "RequestSOAPHeader");
        SendSms sendSms = new SendSmsServiceLocator().getSendSms(new URL(webserviceUrl));
        ((Stub) sendSms).setTimeout(timeOut);

        SoapHeader.addChildElement("spId").addTextNode(SPID);
        SoapHeader.addChildElement("timeStamp").addTextNode(TimeStamp);
        SoapHeader.addChildElement("spPassword").addTextNode(MD5.compile(SPID + Token + TimeStamp).toUpperCase());
        SoapHeader.addChildElement("productId").addTextNode(ProductID);
        SoapHeader.addChildElement("OA").addTextNode(DestNum);
        SoapHeader.addChildElement("FA").addTextNode(DestNum);
        SoapHeader.addChildElement("transEnd").addTextNode("");
        SoapHeader.addChildElement("linkId").addTextNode("");
        SoapHeader.addChildElement("multicastMessaging").addTextNode("false");
        ((SendSmsBindingStub) sendSms).setHeader(SoapHeader);

        // 短信参数
        URI[] addresses = new URI[1];
        addresses[0] = new URI(DestNum);
        // 消费数量0）
        ChargingInformation charging = new ChargingInformation();
        charging.setDescription("");
        charging.setAmount(new BigDecimal(0));
        charging.setCode(ServiceID);
        charging.setCurrency("0");
        // 唯一交易标识符
        String correlator = SmsService.timeString();
        SimpleReference receiptRequest = new SimpleReference();
        receiptRequest.setCorrelator(correlator);
        receiptRequest.setInterfaceName("SmsNotificationService");
        receiptRequest.setEndpoint(new URI("http://203.0.113.20:8080/interface/services/SmsNotification"));

        String requestIdentifier = sendSms.sendSms(addresses, senderName, charging, message, receiptRequest);

        logger.info("发送短信请求结束，SenderName:" + senderName + ", mdn:" + mdn + ", message:" + message + "ProductID:" + ProductID + ", Correlator" + correlator + ", requestIdentifier" + requestIdentifier);
        return requestIdentifier;
    }

    /**
     * 发送短信
     * 
     * @param mdn
     * @param message
     * @return
     * @throws MalformedURLException
     * @throws ServiceException
     * @throws SOAPException
     * @throws URI.MalformedURIException
     * @throws PolicyException
     * @throws cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ServiceException
     * @throws RemoteException
     */
    public String sendSMS(String mdn, String message) throws MalformedURLException, ServiceException, SOAPException, URI.MalformedURIException, PolicyException,
            cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ServiceException, RemoteException {
        // Reads the same configuration keys as the three-argument overload.
        String webserviceUrl = T.stringValue(NsagConfig.instance.get("ISAG_SMS_URL"), "http://203.0.113.10:9081/SendSmsService");
        String SPID = T.stringValue(NsagConfig.instance.get("ISAG_SMS_SPID"), "YOUR_SPID");
        String Token = T.stringValue(NsagConfig.instance.get("ISAG_SMS_TOKEN"), "YOUR_TOKEN");
        String DestNum = "tel:+86" + mdn;
        String ProductID = T.stringValue(NsagConfig.instance.get("ISAG_SMS_PRODUCTID"), "YOUR_PRODUCT_ID");
        String ServiceID = T.stringValue(NsagConfig.instance.get("ISAG_SMS_SERVICEID"), "");
        // The sender name is fixed in code here, where the other overloads take it as an argument.
        String senderName = "10650000";
        String TimeStamp = SmsService.dateString();
        int timeOut = T.intValue(NsagConfig.instance.get("ISAG_SMS_TIME"), 10000);

        SOAPHeaderElement SoapHeader = new SOAPHeaderElement("http://www.chinatelecom.com.cn/schema/ctcc/common/v2_1", "RequestSOAPHeader");
        SendSms sendSms = new SendSmsServiceLocator().getSendSms(new URL(webserviceUrl));
        ((Stub) sendSms).setTimeout(timeOut);

        SoapHeader.addChildElement("spId").addTextNode(SPID);
        SoapHeader.addChildElement("timeStamp").addTextNode(TimeStamp);
        SoapHeader.addChildElement("spPassword").addTextNode(MD5.compile(SPID + Token + TimeStamp).toUpperCase());
        SoapHeader.addChildElement("productId").addTextNode(ProductID);
        SoapHeader.addChildElement("OA").addTextNode(DestNum);
        SoapHeader.addChildElement("FA").addTextNode(DestNum);
        SoapHeader.addChildElement("transEnd").addTextNode("");
        SoapHeader.addChildElement("linkId").addTextNode("");
        SoapHeader.addChildElement("multicastMessaging").addTextNode("false");
        ((SendSmsBindingStub) sendSms).setHeader(SoapHeader);

        // 短信参数
        URI[] addresses = new URI[1];
        addresses[0] = new URI(DestNum);
        // 消费数量0）
        ChargingInformation charging = new ChargingInformation();
        charging.setDescription("");
        charging.setAmount(new BigDecimal(0));
        charging.setCode(ServiceID);
        charging.setCurrency("0");
        // 唯一交易标识符
        String correlator = SmsService.timeString();
        SimpleReference receiptRequest = new SimpleReference();
        receiptRequest.setCorrelator(correlator);
        receiptRequest.setInterfaceName("SmsNotificationService");
        receiptRequest.setEndpoint(new URI("http://203.0.113.20:8080/interface/services/SmsNotification"));

        String requestIdentifier = sendSms.sendSms(addresses, senderName, charging, message, receiptRequest);

        logger.info("发送短信请求结束，SenderName:" + senderName + ", mdn:" + mdn + ", message:" + message + "ProductID:" + ProductID + ", Correlator" + correlator + ", requestIdentifier" + requestIdentifier);
        return requestIdentifier;
    }

    /**
     * 获取时间戳
     * 
     * @return
     */
    private static String dateString() {
        // A new formatter per call means no SimpleDateFormat, which is not thread-safe, is shared
        // between concurrent sends. It formats in the JVM default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
        return sdf.format(new Date());
    }

    /**
     * 获取Correlator
     * 
     * @return
     */
    private static String timeString() {
        // Same as dateString plus milliseconds; two calls within the same millisecond return the
        // same string.
        SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmssSSS");
        return sdf.format(new Date());
    }
}
