package cn.com.chinatelecom.www.wsdl.ctcc.sms.send.v2_1._interface;

import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ChargingInformation;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.PolicyException;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ServiceException;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.SimpleReference;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.apache.axis.types.URI;

/**
 * 替身：代替 Axis wsdl2java 由运营商 WSDL 生成的 ISAG 客户端类，只含本项目调用的成员。
 */
public interface SendSms extends Remote {

    /**
     * 返回请求标识 requestIdentifier
     */
    public String sendSms(URI[] addresses, String senderName, ChargingInformation charging,
            String message, SimpleReference receiptRequest)
            throws RemoteException, PolicyException, ServiceException;
}
