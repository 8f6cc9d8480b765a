package net.ralmero.cert;

import java.security.cert.X509Certificate;

/**
 * @mark 信任证书索引
 */
public interface TrustRootIndex {

   /**
    * 原方法名称：findByIssuerAndSignature
    * @mark 根据签名索引查询证书
    * @param certificate 参数证书
    * @return 返回证书
    */
   X509Certificate findByIssuerAndSignature(X509Certificate certificate);

}
