package cn.cb.tech.exchangeretecloud.base;

/**
 * Presenter的基类
 * Presenter 在M与V之间，承担数据获取和展示的任务
 */
public interface IPresenter<T extends IView> {
	/**
	 * Presenter开始工作
	 */
	void onStart();

	/**
	 * Presenter被清理
	 */
	void onDestroy();

	/**
	 * 绑定要使用此Presenter对象的View对象
	 *
	 * @param view 使用此Presenter的View对象
	 */
	void attachView(T view);

	/**
	 * 判断是否有View对象与此Presenter相关联
	 *
	 * @return true: 与此Presenter关联了View对象
	 */
	boolean isViewAttached();

	/**
	 * 获取与此Presenter关联的View对象
	 *
	 * @return 与此Presenter关联的View对象
	 */
	T getView();
}
