package cn.com.chinatelecom.www.wsdl.ctcc.terminal_location.v2_1.service;

import cn.com.chinatelecom.www.wsdl.ctcc.terminal_location.v2_1._interface.TerminalLocation;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Service;

/**
 * 替身：代替 Axis wsdl2java 由运营商 WSDL 生成的 ISAG 客户端类，只含本项目调用的成员。
 */
public class TerminalLocationServiceLocator extends Service {

    public TerminalLocation getTerminalLocation(URL portAddress) throws ServiceException {
        return new TerminalLocationBindingStub(portAddress, this);
    }
}
