package cn.com.chinatelecom.www.wsdl.ctcc.terminal_location.v2_1.service;

import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.PolicyException;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ServiceException;
import cn.com.chinatelecom.www.schema.ctcc.terminal_location.v2_1.LocationInfo;
import cn.com.chinatelecom.www.wsdl.ctcc.terminal_location.v2_1._interface.TerminalLocation;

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
public class TerminalLocationBindingStub extends Stub implements TerminalLocation {

    private static final String NS = "http://www.chinatelecom.com.cn/schema/ctcc/terminal_location/v2_1/local";

    private static final QName LOCATION_INFO = new QName(
            "http://www.chinatelecom.com.cn/schema/ctcc/terminal_location/v2_1", "LocationInfo");

    public TerminalLocationBindingStub(URL endpointURL, javax.xml.rpc.Service service) {
        super.cachedEndpoint = endpointURL;
        super.service = service;
    }

    public LocationInfo getLocation(URI address, int requestedAccuracy, int acceptableAccuracy)
            throws RemoteException, PolicyException, ServiceException {
        OperationDesc oper = new OperationDesc();
        oper.setName("getLocation");
        oper.addParameter(new QName(NS, "address"), Constants.XSD_ANYURI, URI.class, ParameterDesc.IN, false, false);
        oper.addParameter(new QName(NS, "requestedAccuracy"), Constants.XSD_INT, int.class, ParameterDesc.IN, false, false);
        oper.addParameter(new QName(NS, "acceptableAccuracy"), Constants.XSD_INT, int.class, ParameterDesc.IN, false, false);
        oper.setReturnType(LOCATION_INFO);
        oper.setReturnClass(LocationInfo.class);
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
        call.registerTypeMapping(LocationInfo.class, LOCATION_INFO, BeanSerializerFactory.class,
                BeanDeserializerFactory.class);
        call.setTargetEndpointAddress(cachedEndpoint);
        call.setTimeout(cachedTimeout);
        call.setOperation(oper);
        call.setOperationName(new QName(NS, "getLocation"));
        call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        setRequestHeaders(call);
        return (LocationInfo) call.invoke(new Object[] { address, Integer.valueOf(requestedAccuracy),
                Integer.valueOf(acceptableAccuracy) });
    }
}
