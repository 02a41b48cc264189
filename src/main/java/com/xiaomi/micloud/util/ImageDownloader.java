package com.xiaomi.micloud.util;

import com.xiaomi.micloud.common.ExceptionHelper;
import com.xiaomi.micloud.common.GeneralErrorCode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.commons.httpclient.HttpHost;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.BasicClientConnectionManager;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.xerces.impl.dv.util.HexBin;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Downloads images over HTTP(S) with Apache HttpClient, retrying when the server returns a status
 * other than 200. Each download attempt builds a fresh connection manager and client through
 * initialize. It registers an https scheme whose SSL context trusts through
 * DisorderedX509TrustManager. The finally block tears the client down again. downloadImage fetches
 * each URL in order, RC4-decrypts it when a key is given, and joins the parts into one byte array.
 */
public class ImageDownloader {
    private static final Logger LOGGER = LoggerFactory.getLogger(ImageDownloader.class);
    /**
     * Rebuilt by initialize and discarded by shutdown on every attempt; never reused across
     * requests.
     */
    private DefaultHttpClient client;
    private ClientConnectionManager connectionManager;
    private HttpHost defaultProxy = null;
    private Integer socketTimeout = 10000;
    private Integer connectionTimeout = 10000;
    /**
     * Size of the read chunk used when copying the response body into memory.
     */
    private final int bufferSize = 65536;

    /**
     * Total attempts per URL, counting the first, not extra retries.
     */
    private int maxRetry = 3;

    public ImageDownloader(HttpHost defaultProxy) {
        this.defaultProxy = defaultProxy;
    }

    public ImageDownloader(HttpHost defaultProxy, int socketTimeout, int connectionTimeout) {
        this.defaultProxy = defaultProxy;
        this.socketTimeout = socketTimeout;
        this.connectionTimeout = connectionTimeout;
    }

    public ImageDownloader() {
        this(null);
    }

    private void initialize() {
        this.connectionManager = new BasicClientConnectionManager();
        // createHttpsScheme returns null when the SSL context cannot be built, and that value is
        // handed straight to register.
        this.connectionManager.getSchemeRegistry().register(this.createHttpsScheme());
        this.client = new DefaultHttpClient(this.connectionManager);
        this.client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, this.socketTimeout);
        this.client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, this.connectionTimeout);
        // TCP_NODELAY false leaves Nagle's algorithm enabled on the socket.
        this.client.getParams().setParameter(CoreConnectionPNames.TCP_NODELAY, false);
        this.client.getParams().setParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 1048576);
        if (this.defaultProxy != null) {
            // The proxy is given as a commons-httpclient 3 HttpHost and rebuilt here as the
            // HttpCore HttpHost that DEFAULT_PROXY expects.
            this.client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new org.apache.http.HttpHost(
                    this.defaultProxy.getHostName(), this.defaultProxy.getPort(), this.defaultProxy.getProtocol().getScheme()));
        }
    }

    /**
     * Returns null for a null or empty list. Any failed part throws through download, so a partial
     * image is never returned.
     */
    public byte[] downloadImage(List<String> urls, String key) {
        byte[] photo = null;
        if(urls == null || urls.isEmpty())
            return null;
        List<byte[]> photoRaw = new ArrayList<byte[]>();
        int length = 0;
        for(String url : urls){
            byte[] tmp = this.download(url);
            // A blank key means the parts are taken as plaintext.
            if(StringUtils.isNotBlank(key)) {
                tmp = decryptImage(tmp, key);
            }
            photoRaw.add(tmp);
            length += tmp.length;
        }

        // One part is returned as is. With several, each is copied after the previous one: parts
        // of 3 and 5 bytes give 8 bytes, the second starting at offset 3.
        if(photoRaw.size() == 1){
            photo = photoRaw.get(0);
        }else{
            photo = new byte[length];
            int offset = 0;
            for(byte[] p: photoRaw){
                System.arraycopy(p,0,photo,offset,p.length);
                offset += p.length;
            }
        }

        return photo;
    }

    private byte[] decryptImage(byte[] encrypted, String key){
        try {
            // The key is a hex string decoded to raw bytes for the cipher. Any failure, bad hex
            // included, is logged and rethrown as a SystemError op failure.
            Cipher cipher = Cipher.getInstance("RC4");
            byte[] decryptKey = HexBin.decode(key);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(decryptKey, "ARCFOUR"));
            return cipher.doFinal(encrypted);
        }catch (Throwable e){
            LOGGER.error("decrypt image failed", e);
            throw ExceptionHelper.buildOpFailureException(GeneralErrorCode.SystemError, "decrypt image failed", e);
        }
    }

    private byte[] download(String url) {
        HttpGet request = null;
        byte[] content = new byte[bufferSize];
        int retry = 0;
        ByteArrayOutputStream outputStream = null;
        // One request object serves every attempt. releaseConnection in finally frees it before
        // the next try.
        request = new HttpGet(url);
        while(retry < maxRetry){
            initialize();
            try {
                HttpResponse response = client.execute(request);
                int code = response.getStatusLine().getStatusCode();
                // A status other than 200 is signalled with IllegalStateException, the one
                // exception type the catch below lets fall through to another attempt.
                if (code != HttpStatus.SC_OK) {
                    LOGGER.info("download photo failed. status code:{}", code);
                    throw new IllegalStateException("download photo failed. status code:" + code);
                }
                InputStream inputStream = response.getEntity().getContent();
                outputStream = new ByteArrayOutputStream();
                int len = 0;
                while ((len = inputStream.read(content)) > 0) {
                    outputStream.write(content, 0, len);
                }
                return outputStream.toByteArray();
            }catch (Exception e){
                if(e instanceof IllegalStateException){
                    LOGGER.info("Shutdown and Re-initialize Downloader!");
                }else {
                    throw ExceptionHelper.buildOpFailureException(GeneralErrorCode.SystemError, String.format("Download photo from %s failed!", url), e);
                }
            }finally {
                // This runs after a successful return too, so every attempt leaves its client shut
                // down and a later call starts from scratch.
                if (request != null) {
                    request.releaseConnection();
                }
                IOUtils.closeQuietly(outputStream);
                shutdown();
                retry++;
            }
        }
        // Reached only when all maxRetry attempts got a status other than 200. With 3 attempts,
        // retry is 3 here.
        LOGGER.error("download image failure after {} times retry", retry);
        throw ExceptionHelper.buildOpFailureException(GeneralErrorCode.SystemError, String.format("Download photo from %s failed!", url));
    }

    /**
     * connectionManager is kept after shutdown, so a second call shuts down the same manager
     * again. initialize replaces it on the next attempt.
     */
    public void shutdown() {
        if (this.connectionManager != null) {
            this.connectionManager.shutdown();
            this.client = null;
        }
    }

    private Scheme createHttpsScheme() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManager tm = new DisorderedX509TrustManager();
            sslContext.init(null, new TrustManager[]{tm}, new SecureRandom());
            SSLSocketFactory sslFactory = new SSLSocketFactory(sslContext);
            return new Scheme("https", 443, sslFactory);
        }
        catch (NoSuchAlgorithmException e) {
            LOGGER.error("SSLContext for TLS is not found", e);
        }
        catch (KeyManagementException e) {
            LOGGER.error("fail init SSLContext", e);
        }
        return null;
    }
}
