package cn.cb.tech.exchangeretecloud.dao;

import cn.cb.tech.exchangeretecloud.bean.Currency;

import java.util.List;

/**
 * 定义接口，对表任何操作，都应遵守该接口
 */
public interface ICurrencyDao {
    /**
     * 添加数据
     *
     * @param currency
     */
    boolean insertCurrency(Currency currency);

    /**
     * 根据主id删除
     * @param id
     */
    boolean deleteCurrencyById(long id);
    /**
     * 根据code删除
     * @param code
     */
    boolean deleteCurrencyByCode(String code);

    /**
     * 更新
     * @param currency
     */
    boolean update(Currency currency);

    /**
     * 查询全部
     *
     * @return
     */
    List<Currency> selectAll();


    /**
     * 查询单个
     * 根据id查询
     * @param id
     * @return
     */
    Currency selectById(long id);


    /**
     * 退出时调用
     */
    void closeDF();
}
