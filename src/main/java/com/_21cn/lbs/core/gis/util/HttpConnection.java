/*
 * Fetches text over HTTP in two ways. postXml sends a UTF-8 body with HttpURLConnection and
 * returns the reply only on status 200. getUrlContent issues a GET through commons-httpclient and
 * returns the body with its line breaks removed. postXml keeps its URL and connection in the two
 * static fields and overwrites them on each call; getUrlContent never touches them, because its
 * url parameter shadows the field. Both methods print failures instead of throwing and return an
 * empty string.
 */
package com._21cn.lbs.core.gis.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class HttpConnection {

    /**
     * Set by every postXml call and read only within that same call.
     */
    private static HttpURLConnection url_con = null;

    private static URL url = null;

    /**
     * 使用HTTP POST提交
     *
     * @param host
     * @param url_str
     * @param xml_str
     * @return
     */
    public static String postXml(String host, String url_str, String xml_str) {
        // Returns the reply body, or an empty string on a malformed URL, a non-200 status or an
        // IOException; it never returns null.
        String result = "";
        try {
            url = new URL(url_str);
        } catch (MalformedURLException e) {
            System.out.println("错误的URL或无法解析字符串！");
            e.printStackTrace();
            return result;
        }
        try {
            url_con = (HttpURLConnection) url.openConnection(); /* 强制由URL.openConnection产生的连接实例是HttpURLConnection */
            // The length counts UTF-8 bytes, matching the bytes written below; a null body gives
            // 0.
            url_con.setRequestProperty("Content-Length", String.valueOf(xml_str == null ? 0 : xml_str.getBytes("UTF-8").length));
            url_con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            url_con.setRequestProperty("HOST", host);
            url_con.setRequestProperty("Connection", "close");
            url_con.setRequestMethod("POST");
            // A null or empty body skips the output stream, so the request goes out with headers
            // only.
            if (xml_str == null || xml_str.equals("")) {
                url_con.connect();
            } else {
                url_con.setDoOutput(true);
                url_con.setDoInput(true);
                url_con.getOutputStream().write(xml_str.getBytes("UTF-8"));
                url_con.getOutputStream().flush();
                url_con.getOutputStream().close();
            }
            // Any status other than 200 prints the status message and leaves result empty, so
            // callers cannot tell it apart from a network failure.
            if (url_con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = url_con.getInputStream();
                BufferedInputStream bf = new BufferedInputStream(is);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                int b = 0;
                // 应答按UTF-8解码，与请求声明的字符集一致
                while ((b = bf.read()) != -1) {
                    bytes.write(b);
                }
                bf.close();
                result = bytes.toString("UTF-8");
            } else {
                System.out.println(url_con.getResponseMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 利用GET方式 获取指定URL的内容
     *
     * @param url        : 爬页面的URL
     * @param paramCharset  ：爬页面时的发送参数的编码
     * @param readCharset   ：读取爬页面后的内容时，采用的编码
     */
    public static String getUrlContent(String url, String paramCharset, String readCharset)
    {
        GetMethod getMethod = new GetMethod(url);
        Matcher m = null;
        try
        {
            HttpClient httpclient = new HttpClient();

            getMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
                      new DefaultHttpMethodRetryHandler());
            // paramCharset sets the request content charset; readCharset is applied separately
            // when decoding the reply.
            getMethod.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET,paramCharset);

            int statusCode = httpclient.executeMethod(getMethod);

            // A non-200 status is only printed; the body is still read and returned.
            if (statusCode != HttpStatus.SC_OK)
            {
                System.out.println("statusCode:" + statusCode);
            }

            InputStream txtis = getMethod.getResponseBodyAsStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(txtis, readCharset));

            String tempbf;
            StringBuffer html = new StringBuffer();

            while ((tempbf = br.readLine()) != null)
            {
                html.append(tempbf);
            }
            // The class [\n-\r] is a range from code 0x0A to 0x0D, so line feed, vertical tab,
            // form feed and carriage return are all removed; readLine has already dropped the line
            // terminators themselves.
            m = Pattern.compile("[\n-\r]").matcher(html.toString());
        } catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("url:" + url);
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
        // Reached on every path because the two catches cover all throwables, so the connection is
        // released even after a failure.
        getMethod.releaseConnection();
        // m is still null when the try failed before the matcher was built, which yields an empty
        // string.
        return m == null ? "" : m.replaceAll("");
    }

}
