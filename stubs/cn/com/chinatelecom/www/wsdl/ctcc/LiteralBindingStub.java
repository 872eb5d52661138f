package cn.com.chinatelecom.www.wsdl.ctcc;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;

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

/**
 * 替身：ISAG 客户端替身中各 BindingStub 的共同部分（Axis wsdl2java 会把它生成在每个桩里）。
 * 以 document/literal wrapped 方式通过 Axis 的 Call 调用，带上 setHeader 给出的头和 setTimeout 的超时。
 */
public abstract class LiteralBindingStub extends Stub {

    protected LiteralBindingStub(URL endpointURL, javax.xml.rpc.Service service) {
        super.cachedEndpoint = endpointURL;
        super.service = service;
    }

    /**
     * 调用操作 oper，请求与应答元素都在名字空间 ns 中，应答取其中的 result 元素
     */
    protected Object invoke(String ns, OperationDesc oper, Object[] args) throws RemoteException {
        oper.setReturnQName(new QName(ns, "result"));
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);
        Call call;
        try {
            call = _createCall();
        } catch (javax.xml.rpc.ServiceException e) {
            throw new AxisFault(e.getMessage(), e);
        }
        call.setEncodingStyle(null);
        /* 参数与返回值中不属于 XML Schema 的类型按 bean 序列化 */
        ArrayList<ParameterDesc> params = new ArrayList<ParameterDesc>(oper.getParameters());
        params.add(oper.getReturnParamDesc());
        for (ParameterDesc param : params) {
            if (!Constants.isSchemaXSD(param.getTypeQName().getNamespaceURI())) {
                call.registerTypeMapping(param.getJavaType(), param.getTypeQName(),
                        BeanSerializerFactory.class, BeanDeserializerFactory.class);
            }
        }
        call.setTargetEndpointAddress(cachedEndpoint);
        call.setTimeout(cachedTimeout);
        call.setOperation(oper);
        call.setOperationName(new QName(ns, oper.getName()));
        call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        setRequestHeaders(call);
        return call.invoke(args);
    }
}
