package cn.com.chinatelecom.www.wsdl.ctcc.sms.send.v2_1.service;

import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ChargingInformation;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.PolicyException;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ServiceException;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.SimpleReference;
import cn.com.chinatelecom.www.wsdl.ctcc.sms.send.v2_1._interface.SendSms;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.types.URI;

/**
 * 替身：代替 Axis wsdl2java 由运营商 WSDL 生成的 ISAG 客户端类，只含本项目调用的成员。
 * 以 document/literal wrapped 方式通过 Axis 的 Call 调用，带上 setHeader 给出的头和 setTimeout 的超时。
 */
public class SendSmsBindingStub extends Stub implements SendSms {

    private static final String NS = "http://www.chinatelecom.com.cn/schema/ctcc/sms/send/v2_1/local";

    private static final String COMMON = "http://www.chinatelecom.com.cn/schema/ctcc/common/v2_1";

    public SendSmsBindingStub(URL endpointURL, javax.xml.rpc.Service service) {
        super.cachedEndpoint = endpointURL;
        super.service = service;
    }

    public String sendSms(URI[] addresses, String senderName, ChargingInformation charging,
            String message, SimpleReference receiptRequest)
            throws RemoteException, PolicyException, ServiceException {
        QName chargingType = new QName(COMMON, "ChargingInformation");
        QName referenceType = new QName(COMMON, "SimpleReference");
        OperationDesc oper = new OperationDesc();
        oper.setName("sendSms");
        oper.addParameter(new QName(NS, "addresses"), Constants.XSD_ANYURI, URI[].class, ParameterDesc.IN, false, false);
        oper.addParameter(new QName(NS, "senderName"), Constants.XSD_STRING, String.class, ParameterDesc.IN, false, false);
        oper.addParameter(new QName(NS, "charging"), chargingType, ChargingInformation.class, ParameterDesc.IN, false, false);
        oper.addParameter(new QName(NS, "message"), Constants.XSD_STRING, String.class, ParameterDesc.IN, false, false);
        oper.addParameter(new QName(NS, "receiptRequest"), referenceType, SimpleReference.class, ParameterDesc.IN, false, false);
        oper.setReturnType(Constants.XSD_STRING);
        oper.setReturnClass(String.class);
        oper.setReturnQName(new QName(NS, "result"));
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);
        Call call;
        try {
            call = _createCall();
        } catch (javax.xml.rpc.ServiceException e) {
            throw new AxisFault(e.getMessage(), e);
        }
        call.setEncodingStyle(null);
        call.registerTypeMapping(ChargingInformation.class, chargingType, BeanSerializerFactory.class,
                BeanDeserializerFactory.class);
        call.registerTypeMapping(SimpleReference.class, referenceType, BeanSerializerFactory.class,
                BeanDeserializerFactory.class);
        call.setTargetEndpointAddress(cachedEndpoint);
        call.setTimeout(cachedTimeout);
        call.setOperation(oper);
        call.setOperationName(new QName(NS, "sendSms"));
        call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        setRequestHeaders(call);
        return (String) call.invoke(new Object[] { addresses, senderName, charging, message, receiptRequest });
    }
}
