/*
 * Latest-quote response: a list of resource wrappers plus the shared meta block.
 */
package cn.cb.tech.exchangeretecloud.bean.yahoo;

import java.util.List;

public class YahooResultLatest {
    public List<Resources> resources;
    public Meta meta;

}
