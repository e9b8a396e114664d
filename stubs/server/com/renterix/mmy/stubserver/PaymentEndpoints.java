/*
 * Part of the backend stand-in (see StubServer): the agencies' activities and their applications,
 * the products on sale (bean packs, activity fees), the orders that record each payment and bean
 * award, and the identity photos that earn free beans. The agency and platform side has no screen
 * in the app, so activities and bean packs are published through addActivity and addBeanProduct.
 * A payment is recorded only when the app reports a paid trade (type 66), which it does only after
 * Alipay answered paid. Beans that other parts take or give (an interaction's fee and its refund,
 * the fee to see a swap partner, the head-image award) are recorded there as orders too.
 */
package com.renterix.mmy.stubserver;

import com.google.gson.Gson;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.share.constants.ActivityExplanationConstants;
import com.renterix.mmy.share.constants.BeanExplanationConstants;
import com.renterix.mmy.share.constants.PaymentExplanationConstants;
import com.renterix.mmy.share.constants.payment.PaymentStatus;
import com.renterix.mmy.share.params.activity.ActivityApplicationVo;
import com.renterix.mmy.share.params.activity.ActivityVo;
import com.renterix.mmy.share.params.activity.ApplyActivityRequest;
import com.renterix.mmy.share.params.activity.ApplyActivityResult;
import com.renterix.mmy.share.params.activity.GetActivityRequest;
import com.renterix.mmy.share.params.activity.GetActivityResult;
import com.renterix.mmy.share.params.activity.QueryActivityRequest;
import com.renterix.mmy.share.params.activity.QueryActivityResult;
import com.renterix.mmy.share.params.common.BeanVo;
import com.renterix.mmy.share.params.common.MediaVo;
import com.renterix.mmy.share.params.common.OrderVo;
import com.renterix.mmy.share.params.common.ProductVo;
import com.renterix.mmy.share.params.common.getBeanPriceListResult.GetBeanPriceListRequest;
import com.renterix.mmy.share.params.common.getBeanPriceListResult.GetBeanPriceListResult;
import com.renterix.mmy.share.params.payment.addOrUpdateOrder.AddOrUpdateOrderRequest;
import com.renterix.mmy.share.params.payment.addOrUpdateOrder.AddOrUpdateOrderResult;
import com.renterix.mmy.share.params.payment.orderList.OrderListRequest;
import com.renterix.mmy.share.params.payment.orderList.OrderListResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.share.params.user.uploadIdCard.UploadIDCardRequest;
import com.renterix.mmy.share.params.user.uploadIdCard.UploadIDCardResult;
import com.renterix.mmy.stubserver.Accounts.Account;
import com.renterix.mmy.stubserver.StubServer.Refused;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves the activity, bean-price, order, order-list and identity-photo request types that it
 * registers through server.on, keeping everything in memory: activities and products in concurrent
 * maps and orders in a copy-on-write list. Activities and bean packs exist only after addActivity
 * or addBeanProduct; each activity gets its own fee product. The type-66 handler matches the
 * reported product, trade number, status and amount, which must lie within 0.005 of the price.
 * Then, under a lock on this instance, it grants beans or the application only when an order first
 * turns paid, so a repeated report of the same trade number gives nothing twice. award and
 * beanOrder record bean changes from other endpoints as orders that have already succeeded.
 * ActivityVo values go out as Gson round-trip copies, so callers never hold the stored objects.
 */
public class PaymentEndpoints {

	/** Beans awarded for the first identity photo (the records show it as 100). */
	public static final int ID_CARD_BEANS = 100;

	/** An activity as its agency published it, and who applied for it. */
	public static class Activity {
		public final long agentId;
		public final ActivityVo vo;
		/** Applications by user id. */
		public final Map<Long, ActivityApplicationVo> applications = new ConcurrentHashMap<Long, ActivityApplicationVo>();

		Activity(long agentId, ActivityVo vo) {
			this.agentId = agentId;
			this.vo = vo;
		}
	}

	/** An order of a user: a payment (by its trade number) or a bean award. */
	public static class Order {
		public final long userId;
		public final String tradeNo;
		public volatile int tradeStatus;
		public final OrderVo vo;

		Order(long userId, String tradeNo, int tradeStatus, OrderVo vo) {
			this.userId = userId;
			this.tradeNo = tradeNo;
			this.tradeStatus = tradeStatus;
			this.vo = vo;
		}
	}

	/** Activities by id. */
	public final Map<Long, Activity> activities = new ConcurrentHashMap<Long, Activity>();
	/** Products on sale by id: bean packs and the fee of each activity. */
	private final Map<Long, ProductVo> products = new ConcurrentHashMap<Long, ProductVo>();
	/** Beans that each bean pack gives, by product id. */
	private final Map<Long, Integer> productBeans = new ConcurrentHashMap<Long, Integer>();
	/** Every order, oldest first. */
	private final List<Order> orders = new CopyOnWriteArrayList<Order>();
	/** The identity photo each user uploaded, by user id. */
	public final Map<Long, byte[]> idCards = new ConcurrentHashMap<Long, byte[]>();

	private final StubServer server;
	private final Gson gson = new Gson();

	PaymentEndpoints(final StubServer server) {
		this.server = server;
		final Accounts accounts = server.accounts;
		server.on(SystemConstant.TYPE_ACTIVITY_LIST, QueryActivityRequest.class, request -> {
			accounts.get(request.getUserId());
			List<Activity> found = new ArrayList<Activity>();
			for (Activity activity : activities.values()) {
				if (request.getAgentId() != null && activity.agentId == request.getAgentId()
						&& (request.getActivityStatus() == null || request.getActivityStatus().equals(status(activity)))) {
					found.add(activity);
				}
			}
			found.sort((a, b) -> Long.compare(b.vo.getId(), a.vo.getId()));
			List<ActivityVo> list = new ArrayList<ActivityVo>();
			for (Activity activity : found) {
				list.add(view(activity, request.getUserId()));
			}
			QueryActivityResult result = new QueryActivityResult();
			result.setActivities(list);
			return result;
		});
		server.on(SystemConstant.TYPE_ACTIVITY_APPLY_GETACTIVITY, GetActivityRequest.class, request -> {
			accounts.get(request.getUserId());
			GetActivityResult result = new GetActivityResult();
			result.setActivityVo(view(activity(request.getActivityId()), request.getUserId()));
			return result;
		});
		server.on(SystemConstant.TYPE_ACTIVITY_APPLY, ApplyActivityRequest.class, request -> {
			Account account = accounts.get(request.getUserId());
			ApplyActivityResult result = new ApplyActivityResult();
			result.setActivityApplicationVo(apply(activity(request.getActivityId()), account.user.getId()));
			return result;
		});
		server.on(SystemConstant.TYPE_COMMON_GETBEANPRICELIST, GetBeanPriceListRequest.class, request -> {
			List<ProductVo> list = new ArrayList<ProductVo>();
			for (Long id : productBeans.keySet()) {
				list.add(products.get(id));
			}
			list.sort((a, b) -> Long.compare(a.getProductId(), b.getProductId()));
			GetBeanPriceListResult result = new GetBeanPriceListResult();
			result.setProductVos(list);
			return result;
		});
		server.on(SystemConstant.TYPE_PAYMENT_ADDORUPDATEORDER, AddOrUpdateOrderRequest.class, this::addOrUpdateOrder);
		server.on(SystemConstant.TYPE_PAYMENT_ORDERLIST, OrderListRequest.class, request -> {
			long userId = accounts.get(request.getUserId()).user.getId();
			List<OrderVo> list = new ArrayList<OrderVo>();
			for (Order order : orders) {
				if (order.userId == userId
						&& (request.getEntityType() == null || request.getEntityType().equals(order.vo.getEntityType()))) {
					// an interaction's order shows the interaction as it stands now
					if (order.vo.getInteractiveVo() != null) {
						order.vo.setInteractiveVo(server.interactions.vo(
								server.interactions.find(order.vo.getInteractiveVo().getInteractiveId()), userId));
					}
					list.add(0, order.vo);
				}
			}
			OrderListResult result = new OrderListResult();
			result.setOrderVos(list);
			return result;
		});
		server.on(SystemConstant.TYPE_USER_UPLOADIDCARD, UploadIDCardRequest.class, request -> {
			Account account = accounts.get(request.getUserId());
			String data = request.getBaseImage() == null ? null : request.getBaseImage().getData();
			if (data == null || data.isEmpty()) {
				throw new Refused("请上传身份证照片");
			}
			byte[] photo;
			try {
				photo = Base64.getMimeDecoder().decode(data);
			} catch (IllegalArgumentException e) {
				throw new Refused("身份证照片格式不正确");
			}
			UploadIDCardResult result = new UploadIDCardResult();
			synchronized (account) {
				// 只有第一次上传身份证赠送金豆
				if (idCards.put(account.user.getId(), photo) == null) {
					award(account.user, PaymentExplanationConstants.ORDER_UPLOAD_IDCARD,
							BeanExplanationConstants.BEANTYPE_UPLOAD_IDCARD, ID_CARD_BEANS);
					result.setBeanNum(ID_CARD_BEANS);
				}
			}
			return result;
		});
	}

	/**
	 * The agency {@code agentId} publishes an activity (name, description, place, the four times,
	 * headcount, price, medias as given); it gets an id and a product for its fee. Returns it as
	 * stored.
	 */
	public ActivityVo addActivity(long agentId, ActivityVo activity) {
		ActivityVo vo = copy(activity, ActivityVo.class);
		vo.setId(server.nextId());
		if (vo.getPrice() == null) {
			vo.setPrice(BigDecimal.ZERO);
		}
		if (vo.getMedias() == null) {
			vo.setMedias(new ArrayList<MediaVo>());
		}
		ProductVo product = new ProductVo();
		product.setProductId(server.nextId());
		product.setName(vo.getName());
		product.setSummary(vo.getName());
		product.setPrice(vo.getPrice().floatValue());
		products.put(product.getProductId(), product);
		vo.setProduct(product);
		vo.setAppliedCount(0);
		vo.setIsApplied(ActivityExplanationConstants.STATUS_USER_ACTIVITY_APPLICATION_UNAPPLIED);
		vo.setApplicationStatus(ActivityExplanationConstants.STATUS_ACTIVITY_APPLICATION_UNHANDLED);
		activities.put(vo.getId(), new Activity(agentId, vo));
		return copy(vo, ActivityVo.class);
	}

	/** The platform puts a bean pack on sale: {@code beanNum} beans for {@code price} yuan. */
	public ProductVo addBeanProduct(String name, String summary, float price, int beanNum) {
		ProductVo product = new ProductVo();
		product.setProductId(server.nextId());
		product.setName(name);
		product.setSummary(summary);
		product.setPrice(price);
		products.put(product.getProductId(), product);
		productBeans.put(product.getProductId(), beanNum);
		return product;
	}

	/** Records an order of another part of the backend (e.g. beans spent on an interaction). */
	public OrderVo addOrder(long userId, OrderVo order) {
		if (order.getCreateTime() == null) {
			order.setCreateTime(new Date());
		}
		orders.add(new Order(userId, null, PaymentStatus.getIndex(PaymentStatus.TRADE_SUCCESS), order));
		return order;
	}

	/** The user's orders, oldest first. */
	public List<Order> ordersOf(long userId) {
		List<Order> list = new ArrayList<Order>();
		for (Order order : orders) {
			if (order.userId == userId) {
				list.add(order);
			}
		}
		return list;
	}

	/**
	 * Records a trade that the app reports (type 66). Once it is paid, the purchase takes effect:
	 * a bean pack adds its beans, an activity fee applies the user for the activity.
	 */
	private AddOrUpdateOrderResult addOrUpdateOrder(AddOrUpdateOrderRequest request) throws Refused {
		Account account = server.accounts.get(request.getUserId());
		ProductVo product = request.getProductId() == null ? null : products.get(request.getProductId());
		if (product == null) {
			throw new Refused("商品不存在");
		}
		if (request.getTradeNo() == null || request.getTradeNo().isEmpty()) {
			throw new Refused("订单号不能为空");
		}
		if (request.getTradeStatus() == null || PaymentStatus.getName(request.getTradeStatus()) == null) {
			throw new Refused("交易状态不正确");
		}
		if (request.getPayMoney() == null || Math.abs(request.getPayMoney() - product.getPrice()) > 0.005f) {
			throw new Refused("支付金额与商品价格不符");
		}
		Integer type = request.getEntityType();
		Activity activity = null;
		if (Integer.valueOf(PaymentExplanationConstants.ORDER_ENTITYTYPE_ACTIVITY).equals(type)) {
			for (Activity a : activities.values()) {
				if (a.vo.getProduct().getProductId().equals(product.getProductId())) {
					activity = a;
				}
			}
			if (activity == null) {
				throw new Refused("活动不存在");
			}
		} else if (!Integer.valueOf(PaymentExplanationConstants.ORDER_ENTITYTYPE_BUY_BEAN).equals(type)
				|| !productBeans.containsKey(product.getProductId())) {
			throw new Refused("订单类型与商品不符");
		}
		synchronized (this) {
			Order order = null;
			for (Order o : orders) {
				if (request.getTradeNo().equals(o.tradeNo)) {
					order = o;
				}
			}
			if (order != null && (order.userId != account.user.getId()
					|| !order.vo.getProductVo().getProductId().equals(product.getProductId()))) {
				throw new Refused("订单号已被使用");
			}
			boolean paidBefore = order != null && paid(order.tradeStatus);
			BeanVo bean = null;
			if (!paidBefore && paid(request.getTradeStatus())) {
				if (activity != null) {
					apply(activity, account.user.getId());
				} else {
					bean = new BeanVo();
					bean.setBeanNum(productBeans.get(product.getProductId()));
					bean.setBeanType(BeanExplanationConstants.BEANTYPE_BUY_BEAN);
					bean.setCreateTime(new Date());
					synchronized (account) {
						account.user.setBeansNum(account.user.getBeansNum() + bean.getBeanNum());
					}
				}
			}
			if (order == null) {
				OrderVo vo = new OrderVo();
				vo.setEntityType(type);
				vo.setPayMoney(request.getPayMoney());
				vo.setCreateTime(new Date());
				vo.setProductVo(product);
				order = new Order(account.user.getId(), request.getTradeNo(), request.getTradeStatus(), vo);
				orders.add(order);
			}
			order.tradeStatus = request.getTradeStatus();
			if (bean != null) {
				order.vo.setBeanVo(bean);
			}
			AddOrUpdateOrderResult result = new AddOrUpdateOrderResult();
			result.setOrderVo(order.vo);
			return result;
		}
	}

	private static boolean paid(int tradeStatus) {
		return tradeStatus == PaymentStatus.getIndex(PaymentStatus.TRADE_SUCCESS)
				|| tradeStatus == PaymentStatus.getIndex(PaymentStatus.TRADE_FINISHED);
	}

	/** Gives the user beans and records it as an order of {@code entityType}. */
	void award(LoginUser user, int entityType, int beanType, int beanNum) {
		user.setBeansNum(user.getBeansNum() + beanNum);
		beanOrder(user.getId(), entityType, beanType, beanNum);
	}

	/** Records beans given to the user (taken when negative) as an order of {@code entityType}. */
	OrderVo beanOrder(long userId, int entityType, int beanType, int beanNum) {
		BeanVo bean = new BeanVo();
		bean.setBeanNum(beanNum);
		bean.setBeanType(beanType);
		bean.setCreateTime(new Date());
		OrderVo order = new OrderVo();
		order.setEntityType(entityType);
		order.setPayMoney(0f);
		order.setBeanVo(bean);
		return addOrder(userId, order);
	}

	/** Applies the user for the activity while its application time runs and it has room. */
	private ActivityApplicationVo apply(Activity activity, long userId) throws Refused {
		Date now = new Date();
		synchronized (activity) {
			if (now.before(activity.vo.getApplyStartTime())) {
				throw new Refused("报名还未开始");
			}
			if (now.after(activity.vo.getApplyEndTime())) {
				throw new Refused("报名已截止");
			}
			if (activity.applications.containsKey(userId)) {
				throw new Refused("您已报名该活动");
			}
			if (activity.applications.size() >= activity.vo.getHeadcount()) {
				throw new Refused("报名人数已满");
			}
			ActivityApplicationVo application = new ActivityApplicationVo();
			application.setStatus(ActivityExplanationConstants.STATUS_ACTIVITY_APPLICATION_UNHANDLED);
			application.setCreatedTime(now);
			activity.applications.put(userId, application);
			application.setActivity(view(activity, userId));
			return application;
		}
	}

	private Activity activity(Long id) throws Refused {
		Activity activity = id == null ? null : activities.get(id);
		if (activity == null) {
			throw new Refused("活动不存在");
		}
		return activity;
	}

	/** 进行中 until the activity ends, then 已过期. */
	private static Integer status(Activity activity) {
		Date end = activity.vo.getEndTime();
		return end != null && end.before(new Date()) ? ActivityExplanationConstants.STATUS_EXPIRED
				: ActivityExplanationConstants.STATUS_IN_PROGRESS;
	}

	/** The activity as the user sees it: the count of applications and the user's own. */
	private ActivityVo view(Activity activity, Long userId) {
		ActivityVo vo = copy(activity.vo, ActivityVo.class);
		ActivityApplicationVo mine = userId == null ? null : activity.applications.get(userId);
		vo.setAppliedCount(activity.applications.size());
		vo.setIsApplied(mine == null ? ActivityExplanationConstants.STATUS_USER_ACTIVITY_APPLICATION_UNAPPLIED
				: ActivityExplanationConstants.STATUS_USER_ACTIVITY_APPLICATION_APPLIED);
		vo.setApplicationStatus(mine == null ? ActivityExplanationConstants.STATUS_ACTIVITY_APPLICATION_UNHANDLED
				: mine.getStatus());
		return vo;
	}

	private <T> T copy(T value, Class<T> type) {
		return gson.fromJson(gson.toJson(value), type);
	}
}
