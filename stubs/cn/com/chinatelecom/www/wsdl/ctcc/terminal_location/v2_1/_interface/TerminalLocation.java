package cn.com.chinatelecom.www.wsdl.ctcc.terminal_location.v2_1._interface;

import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.PolicyException;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ServiceException;
import cn.com.chinatelecom.www.schema.ctcc.terminal_location.v2_1.LocationInfo;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.apache.axis.types.URI;

/**
 * 替身：代替 Axis wsdl2java 由运营商 WSDL 生成的 ISAG 客户端类，只含本项目调用的成员。
 */
public interface TerminalLocation extends Remote {

    public LocationInfo getLocation(URI address, int requestedAccuracy, int acceptableAccuracy)
            throws RemoteException, PolicyException, ServiceException;
}
