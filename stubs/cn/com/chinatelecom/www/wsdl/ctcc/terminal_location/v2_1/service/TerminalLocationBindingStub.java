package cn.com.chinatelecom.www.wsdl.ctcc.terminal_location.v2_1.service;

import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.PolicyException;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ServiceException;
import cn.com.chinatelecom.www.schema.ctcc.terminal_location.v2_1.LocationInfo;
import cn.com.chinatelecom.www.wsdl.ctcc.LiteralBindingStub;
import cn.com.chinatelecom.www.wsdl.ctcc.terminal_location.v2_1._interface.TerminalLocation;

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
public class TerminalLocationBindingStub extends LiteralBindingStub implements TerminalLocation {

    private static final String NS = "http://www.chinatelecom.com.cn/schema/ctcc/terminal_location/v2_1/local";

    public TerminalLocationBindingStub(URL endpointURL, javax.xml.rpc.Service service) {
        super(endpointURL, service);
    }

    public LocationInfo getLocation(URI address, int requestedAccuracy, int acceptableAccuracy)
            throws RemoteException, PolicyException, ServiceException {
        OperationDesc oper = new OperationDesc();
        oper.setName("getLocation");
        oper.addParameter(new QName(NS, "address"), Constants.XSD_ANYURI, URI.class, ParameterDesc.IN, false, false);
        oper.addParameter(new QName(NS, "requestedAccuracy"), Constants.XSD_INT, int.class, ParameterDesc.IN, false, false);
        oper.addParameter(new QName(NS, "acceptableAccuracy"), Constants.XSD_INT, int.class, ParameterDesc.IN, false, false);
        oper.setReturnType(new QName("http://www.chinatelecom.com.cn/schema/ctcc/terminal_location/v2_1", "LocationInfo"));
        oper.setReturnClass(LocationInfo.class);
        return (LocationInfo) invoke(NS, oper, new Object[] { address, Integer.valueOf(requestedAccuracy),
                Integer.valueOf(acceptableAccuracy) });
    }
}
