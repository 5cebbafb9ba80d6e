/*
 * Declares an interface with no methods, so it defines no network calls.
 */
package cn.cb.tech.exchangeretecloud.mvp.api;

public interface ApiExchangeRateService {

}
