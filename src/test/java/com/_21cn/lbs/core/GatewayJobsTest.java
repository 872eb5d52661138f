package com._21cn.lbs.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URL;
import java.rmi.RemoteException;

import org.apache.axis.types.URI;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.GatewayStandIn;

import cn.com.chinatelecom.www.schema.ctcc.terminal_location.v2_1.LocationInfo;

import com._21cn.lbs.core.gis.location.MpcDw;
import com._21cn.lbs.core.gis.location.NsagDw;
import com._21cn.lbs.core.gis.util.NsagConfig;
import com._21cn.lbs.core.sms.SmsService;

/**
 * MPC 定位、ISAG 定位与短信发送，对着配置所指端口上的网关替身
 */
public class GatewayJobsTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        int port = new URL(NsagConfig.instance.get("url_str")).getPort();
        GatewayStandIn.main(new String[] { String.valueOf(port), "stubs/positions.txt",
                NsagConfig.instance.get("TOKEN") });
    }

    @Test
    public void mpcLocatesKnownNumberAndReportsCodeForUnknown() {
        assertEquals("<root><resultCode>0</resultCode><mdn>13800000000</mdn><lat>23.1292</lat>"
                + "<lon>113.2644</lon></root>", new MpcDw().dw("13800000000"));
        assertEquals("<root><resultCode>1</resultCode><mdn>13700000000</mdn><lat></lat><lon></lon></root>",
                new MpcDw().dw("13700000000"));
        assertEquals("<root><resultCode></resultCode><mdn>138-0000-0000</mdn><lat></lat><lon></lon></root>",
                new MpcDw().dw("138-0000-0000"));
    }

    @Test
    public void isagLocatesKnownNumber() throws Exception {
        LocationInfo info = new NsagDw().location("13800000001");
        assertEquals(39.9042f, info.getLatitude(), 0f);
        assertEquals(116.4074f, info.getLongitude(), 0f);
        assertEquals(50, info.getAccuracy());
    }

    @Test
    public void isagFaultForUnknownNumberReachesCaller() throws Exception {
        try {
            new NsagDw().location("13700000000");
            fail();
        } catch (RemoteException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("no position for tel:+8613700000000"));
        }
    }

    @Test
    public void smsWithConfiguredCredentialsGetsRequestIdentifier() throws Exception {
        assertTrue(new SmsService().sendSMS("13800000000", "hello").startsWith("sms-"));
    }

    @Test
    public void smsWithWrongTokenIsRefused() throws Exception {
        try {
            new SmsService().sendSMS(NsagConfig.instance.get("ISAG_SMS_URL"), "000001", "wrong-token", "1",
                    "1", "10650000", "13800000000", "hello");
            fail();
        } catch (RemoteException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("spPassword of 000001 is wrong"));
        }
    }

    @Test(expected = URI.MalformedURIException.class)
    public void numberThatMakesNoUriFailsBeforeSending() throws Exception {
        new SmsService().sendSMS("13 8", "hello");
    }
}
