package cn.com.chinatelecom.www.wsdl.ctcc.sms.send.v2_1.service;

import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ChargingInformation;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.PolicyException;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ServiceException;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.SimpleReference;
import cn.com.chinatelecom.www.wsdl.ctcc.LiteralBindingStub;
import cn.com.chinatelecom.www.wsdl.ctcc.sms.send.v2_1._interface.SendSms;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;

import org.apache.axis.Constants;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.types.URI;

/**
 * 替身：代替 Axis wsdl2java 由运营商 WSDL 生成的 ISAG 客户端类，只含本项目调用的成员。
 */
public class SendSmsBindingStub extends LiteralBindingStub implements SendSms {

    private static final String NS = "http://www.chinatelecom.com.cn/schema/ctcc/sms/send/v2_1/local";

    private static final String COMMON = "http://www.chinatelecom.com.cn/schema/ctcc/common/v2_1";

    public SendSmsBindingStub(URL endpointURL, javax.xml.rpc.Service service) {
        super(endpointURL, service);
    }

    public String sendSms(URI[] addresses, String senderName, ChargingInformation charging,
            String message, SimpleReference receiptRequest)
            throws RemoteException, PolicyException, ServiceException {
        OperationDesc oper = new OperationDesc();
        oper.setName("sendSms");
        oper.addParameter(new QName(NS, "addresses"), Constants.XSD_ANYURI, URI[].class, ParameterDesc.IN, false, false);
        oper.addParameter(new QName(NS, "senderName"), Constants.XSD_STRING, String.class, ParameterDesc.IN, false, false);
        oper.addParameter(new QName(NS, "charging"), new QName(COMMON, "ChargingInformation"),
                ChargingInformation.class, ParameterDesc.IN, false, false);
        oper.addParameter(new QName(NS, "message"), Constants.XSD_STRING, String.class, ParameterDesc.IN, false, false);
        oper.addParameter(new QName(NS, "receiptRequest"), new QName(COMMON, "SimpleReference"),
                SimpleReference.class, ParameterDesc.IN, false, false);
        oper.setReturnType(Constants.XSD_STRING);
        oper.setReturnClass(String.class);
        return (String) invoke(NS, oper, new Object[] { addresses, senderName, charging, message, receiptRequest });
    }
}
