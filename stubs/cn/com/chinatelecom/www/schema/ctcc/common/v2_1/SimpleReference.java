package cn.com.chinatelecom.www.schema.ctcc.common.v2_1;

import org.apache.axis.types.URI;

/**
 * 替身：代替 Axis wsdl2java 由运营商 WSDL 生成的 ISAG 客户端类，只含本项目调用的成员。
 */
public class SimpleReference {

    private URI endpoint;

    private String interfaceName;

    private String correlator;

    public URI getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(URI endpoint) {
        this.endpoint = endpoint;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getCorrelator() {
        return correlator;
    }

    public void setCorrelator(String correlator) {
        this.correlator = correlator;
    }
}
