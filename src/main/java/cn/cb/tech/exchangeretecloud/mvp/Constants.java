/*
 * Collects shared constants as interface fields, which Java makes implicitly public, static and
 * final: server base addresses, file names, keys for passing parameters and stored flags, and a
 * numeric default.
 */
package cn.cb.tech.exchangeretecloud.mvp;

public interface Constants {


    /********** 测试网络环境  ********/
    String BASE_API_TEST = "http://203.0.113.10:9000/";
    /********** 正式网络环境  ********/
    String BASE_API_RELEASE = "https://app.exchange-rate.example/";
    /********** 网络请求  ********/
    String Base_Api = BASE_API_RELEASE;
    String BaseUrl = "http://cdn.exchange-rate.example/";

    String retrofit = "retrofit.txt";
    String retrofitList = "retrofit_list.txt";

    // 参数
    String PARAM_CODE = "param_code";
    String PARAM_PHONE = "param_phone";

    String DEFAULT_RELATION_LIST = "default_relation_list";
    String HOME_RELATION_LIST = "home_relation_list";
    String COMMON_RELATION_LIST = "common_relation_list";
    // RelationCurrency
    String PARAM_RELATION = "param_relation";
    //首次启动
    String FIRST_RUN = "FIRST_RUN";

    // router 滑动guide
    String SHOW_SLIDE_LEFT_GUIDE = "show_slide_left_guide";
    String SHOW_SLIDE_RIGHT_GUIDE = "show_slide_right_guide";

    int DEFAULT_TIME = 10;

    String USD_RELATION_LIST = "usd_relation_list";
    String PARAM_DATA = "PARAM_DATA";

    String ITEM_ONE = "ITEM_ONE";
    String ITEM_TWO = "ITEM_TWO";
    String ITEM_THREE = "ITEM_THREE";
    String ITEM_FOUR = "ITEM_FOUR";


    /********** 服务器请求 ********/
    String Base_Yahoo_Api = "https://xcr.tratao.com/api/ver2/exchange/yahoo/";
}
