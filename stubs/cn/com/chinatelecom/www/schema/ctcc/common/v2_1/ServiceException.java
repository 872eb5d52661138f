package cn.com.chinatelecom.www.schema.ctcc.common.v2_1;

import org.apache.axis.AxisFault;

/**
 * 替身：代替 Axis wsdl2java 由运营商 WSDL 生成的 ISAG 客户端类，只含本项目调用的成员。
 */
public class ServiceException extends AxisFault {
}
