package cn.com.chinatelecom.www.schema.ctcc.common.v2_1;

import java.math.BigDecimal;

/**
 * 替身：代替 Axis wsdl2java 由运营商 WSDL 生成的 ISAG 客户端类，只含本项目调用的成员。
 */
public class ChargingInformation {

    private String description;

    private BigDecimal amount;

    private String code;

    private String currency;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
