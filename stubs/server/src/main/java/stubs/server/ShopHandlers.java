/*
 * Stand-in for the app's backend for local runs and tests (not the real server): the shop
 * (products, cart, delivery addresses and their areas, orders, coupons). The shop's stock (a few
 * products, their supplier and shipping, the photo book's two cover designs, a small area table)
 * is part of the state; carts, addresses and orders belong to the user of the token. No payment
 * succeeds here: orders stay "paying" (cancel deletes them into the history), paying answers an
 * error, coupons exist only where the state holds some. Print works (photo books, calendars,
 * photo cards) and the timeline book's pages belong to their maker and sit on the book shelf.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.StubServer.obj;

final class ShopHandlers {
    private ShopHandlers() {
    }

    /** A product of the shop with its one variant (ProductConfig.variant_id). */
    static final class Product {
        public long id;
        public long variant_id;
        public String name;
        public String description;
        public float price;
        public float vip_price;
        public String currency = "USD";
        public String supplier_name;
        public String shipping_name;
        public float shipping_price;
        public String customizable_type;
        public boolean active = true;
    }

    static final class Area {
        public int code;
        public int parent;
        public String name;
    }

    static final class Address {
        public long id;
        public long user_id;
        public String receiver_name;
        public String phone;
        public String country;
        public int province;
        public int city;
        public int district;
        public String address;
        public boolean primary;
    }

    static final class CartItem {
        public long id;
        public long user_id;
        public long variant_id;
        public long customizable_id;
        public int quantity;
    }

    static final class Item {
        public long variant_id;
        public long customizable_id;
        public int quantity;
        public long shopping_cart_id;
    }

    static final class Discount {
        public long id;
        public String category;
        public String identifier;
        public float amount;
        public long created_at;
    }

    static final class Order {
        public long id;
        public long user_id;
        public String state;
        public String supplier_name;
        public String currency;
        public List<Item> items = new ArrayList<>();
        public float shipping_total;
        public boolean use_balance;
        public long balance_baby_id;
        public List<Discount> discounts = new ArrayList<>();
        public long address_id;
        public Address shipment;
        public long created_at;
        public long updated_at;
    }

    static final class Coupon {
        public long id;
        public long user_id;
        public String currency = "USD";
        public float max_discount;
        public float min_consumption;
        public long valid_from;
        public long valid_to;
        public Long used_by_order;
    }

    /** What this part keeps (Store.Data.shop). */
    /** A print work the user made (a photo book, a calendar, photo cards): the editor's body, kept as sent. */
    static final class Work {
        public long id;
        public long user_id;
        /** The product's customizable type (its variant's), and the shelf's kind: album, calendar, lomocard. */
        public String type;
        public String kind;
        public long variant_id;
        public long baby_id;
        public String body;
        public long created_at;
        public long updated_at;
    }

    /** A cover design of a photo book or a calendar's design (PMAlbumTemplate); the stock holds no pictures, so it has only its title. */
    static final class Template {
        public int id;
        public long product_id;
        public long variant_id;
        public String name;
        public boolean has_banner;
    }

    /** A VIP plan on sale (VideoPriceModel): "subs" renews, "inapp" is bought once. */
    static final class VipPlan {
        public String type;
        public String google_product_id;
        public int months;
        public float price;
        public String desc;
    }

    static final class Data {
        public List<Product> products = stock();
        public List<Template> templates = templateStock();
        public List<VipPlan> vip_plans = vipStock();
        public List<Area> areas = areaTable();
        public List<Address> addresses = new ArrayList<>();
        public List<CartItem> cart = new ArrayList<>();
        public List<Order> orders = new ArrayList<>();
        public List<Coupon> coupons = new ArrayList<>();
        public List<Work> works = new ArrayList<>();
        /** Each user's timeline book of a baby (the yearbook editor's pages): "userId:babyId" -> pages JSON. */
        public Map<String, String> timeline_books = new LinkedHashMap<>();
    }

    /** The space of a baby without VIP (Baby.total_space, bytes): this server's own figure, as the app names none. */
    static final long FREE_SPACE = 2L << 30;
    /** The calendar template's page (calendar_normal): plain white, the one design held here. */
    static final String CALENDAR_PAGE = "shop/calendar_normal.png";
    static final String PAYING = "paying";
    static final String CANCELED = "canceled";
    static final String COMPLETED = "completed";

    static void register(Router r, Store store) {
        MediaHandlers.placeholder(store, CALENDAR_PAGE, MediaHandlers.png(0xFFFFFF, 96), "image/png");
        // -------------------------------------------------------- products (ProductsListActivity, ProductDetailActivity)
        // the shop's banners (ShopFragment, PMMainActivity, the home's shop entry): promotions are
        // server-made content, which this server holds none of; with baby_id the list is wrapped
        // VIP state (CyteTro_PolicyV2_Activity / VIP_PolicyV2_DetailView via BabyServerFactory.getVIPPromotion):
        // the plans on sale are listed; nothing here takes a payment, so no baby is VIP and no plan is current.
        // VIP plus (VipPlusActivity) reads the same answer: the baby's state as a line of text, the plans'
        // copy, and the plus pages (VipPlusInfo) and pictures, of which this server holds none
        r.add("GET", "vips/{baby_id}/info", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, q.pathLong("baby_id"), u);
            List<Object> plans = new ArrayList<>();
            List<String> descs = new ArrayList<>();
            for (VipPlan p : data(store).vip_plans) {
                plans.add(obj("type", p.type, "google_product_id", p.google_product_id, "months", p.months,
                        "price", p.price, "desc", p.desc, "current", false));
                descs.add(p.desc);
            }
            // the baby's space: what its moments' stored files take, of the space a baby without VIP has
            Map<String, Object> baby = BabyHandlers.babyJson(store, b, u.id);
            baby.put("space_used", spaceUsed(store, b));
            baby.put("total_space", FREE_SPACE);
            return obj("baby", baby, "current_vip", false, "nominal_vip", false, "state", "normal",
                    "plans", plans, "purchasedSKUs", List.of(), "images", List.of(), "rest_binded_count", 0,
                    "vip_subscription", "vip_subscription".equals(q.param("used_for")),
                    "current_baby_message", b.name + " has no VIP plan", "plus_infos", List.of(),
                    "copywriting", obj("title", "VIP", "message", String.join(". ", descs)));
        });
        r.add("GET", "banners", q -> {
            q.requireUser();
            return q.has("baby_id") ? obj("list", List.of()) : List.of();
        });
        // PrintBookApi.getWebLinks (PrintBooksActivity, the yearbook detail): PrintbooksWebLinks, the
        // addresses of the shop's web pages on this server (which serves no web pages, as with the
        // detail link below): the buy preview is the printed book's product (the stock's photo book)
        r.add("GET", "profile/web_links", q -> {
            q.requireUser();
            Map<String, Object> links = new java.util.LinkedHashMap<>();
            String book = "";
            for (Product p : data(store).products) {
                if (p.active && "calendar_photo_book".equals(p.customizable_type)) {
                    book = q.baseUrl + "/products/" + p.id;
                    break;
                }
            }
            links.put("timeline_book_buy_preview", book);
            links.put("orders", q.baseUrl + "/orders");
            links.put("subscriptions", q.baseUrl + "/subscriptions");
            links.put("addresses", q.baseUrl + "/addresses");
            links.put("order_review", q.baseUrl + "/orders/review");
            links.put("more_products", q.baseUrl + "/products");
            return obj("web_links", links);
        });
        // print works: made by the editors' previews (albums, calendars, lomo_cards), changed by
        // their owner, listed on the book shelf (works); a work is ordered by its customizable id
        for (String[] kind : new String[][]{{"albums", "calendar_photo_book", "album"}, {"calendars", "calendar", "calendar"}, {"lomo_cards", "lomo_card", "lomocard"}}) {
            r.add("POST", kind[0], q -> {
                Store.User u = q.requireUser();
                Work w = new Work();
                w.id = store.nextId();
                w.user_id = u.id;
                w.type = kind[1];
                w.kind = kind[2];
                w.created_at = System.currentTimeMillis();
                fillWork(store, q, u, w);
                data(store).works.add(w);
                return workInfo(q, w);
            });
            r.add("PUT", kind[0] + "/{id}", q -> {
                Store.User u = q.requireUser();
                Work w = work(store, q.pathLong("id"), u);
                if (!w.type.equals(kind[1])) throw ApiError.notFound("Work not found.");
                fillWork(store, q, u, w);
                return workInfo(q, w);
            });
        }
        r.add("GET", "works", q -> {
            // the book shelf (ShopService.getBookShelfInfo): BookShelfItems {next_page, works}, newest first
            Store.User u = q.requireUser();
            String baby = q.param("baby_id");
            List<Object> works = new ArrayList<>();
            for (int i = data(store).works.size() - 1; i >= 0; i--) {
                Work w = data(store).works.get(i);
                if (w.user_id != u.id) continue;
                // the shelf of the current baby; none picked (-1) shows all the user's works
                if (baby != null && MomentHandlers.parseLong(baby) > 0 && !baby.equals(String.valueOf(w.baby_id))) continue;
                Product p = variant(store, w.variant_id);
                // BookShelfItemPreview: the saved pages' count and the pictures the work is made of: its
                // cover ("background": a calendar's page design, an album's first photo) and its first photo
                JsonObject body = com.google.gson.JsonParser.parseString(w.body).getAsJsonObject();
                Map<String, Object> cover = cover(store, w, body, p);
                Store.Moment photo = firstPhoto(store, w, body);
                String base = MediaHandlers.publicBase(q.baseUrl) + "/";
                List<Object> images = new ArrayList<>();
                if ("calendar".equals(w.kind)) images.add(obj("name", "background", "url", base + CALENDAR_PAGE));
                else if (photo != null) images.add(obj("name", "background", "url", base + photo.picture));
                if (photo != null) images.add(obj("name", "photo", "url", base + photo.picture));
                Map<String, Object> preview = obj("name", p.name, "pages_count", array(body, "pages").size(), "images", images,
                        "layout", cover == null ? null : cover.get("name"));
                works.add(obj("id", w.id, "name", p.name, "type", w.kind, "editable", true, "auto_generated", false, "preview", preview,
                        "has_banner", cover != null && (Boolean) cover.get("has_banner"), "layout_type", cover == null ? null : cover.get("name"),
                        "babies_in_work", w.baby_id > 0 ? List.of(obj("baby_id", w.baby_id)) : List.of(),
                        "created_at", StubServer.iso(w.created_at), "updated_at", StubServer.iso(w.updated_at)));
            }
            return obj("next_page", 0, "works", works);
        });
        // the timeline book (PrintBooksUserConfigRepository): its pages saved per user and baby and
        // read back; none of them is ordered here, so none waits for review
        r.add("POST", "timeline_books", q -> {
            Store.User u = q.requireUser();
            JsonObject book = q.json != null && q.json.has("timeline_book") && q.json.get("timeline_book").isJsonObject()
                    ? q.json.getAsJsonObject("timeline_book") : null;
            if (book == null || !book.has("pages") || !book.get("pages").isJsonArray()) {
                throw ApiError.badRequest("timeline_book with its pages is required.");
            }
            Store.Baby b = BabyHandlers.visibleBaby(store, MomentHandlers.parseLong(MomentHandlers.str(book, "baby_id")), u);
            data(store).timeline_books.put(u.id + ":" + b.id, book.get("pages").toString());
            return Map.of();
        });
        r.add("GET", "timeline_books/timeline", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, MomentHandlers.parseLong(q.param("baby_id")), u);
            String pages = data(store).timeline_books.get(u.id + ":" + b.id);
            return obj("pages", pages == null ? new JsonArray() : com.google.gson.JsonParser.parseString(pages));
        });
        // the print books' detail link (PrintBookApi.getTimelineBookDetailUrl): PrintDetailURL, the
        // printed book's product on this server (the stock's photo book) for a baby the user sees
        r.add("GET", "products/timeline_book_detail", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, MomentHandlers.parseLong(q.param("baby_id")), u);
            for (Product p : data(store).products) {
                if (p.active && "calendar_photo_book".equals(p.customizable_type)) {
                    return obj("url", q.baseUrl + "/products/" + p.id + "?baby_id=" + b.id);
                }
            }
            throw ApiError.notFound("Product not found.");
        });
        r.add("GET", "reviews/pending_review_timeline_books", q -> {
            q.requireUser();
            return obj("list", List.of());
        });
        r.add("GET", "works/{id}/preview", q -> {
            // BookShelfItemDetail: the work's pages and cover (work_template_id) as its editor saved them
            Work w = work(store, q.pathLong("id"), q.requireUser());
            com.google.gson.JsonObject body = com.google.gson.JsonParser.parseString(w.body).getAsJsonObject();
            Product p = variant(store, w.variant_id);
            Map<String, Object> cover = cover(store, w, body, p);
            Map<String, Object> detail = obj("id", w.id, "baby_id", w.baby_id, "product_id", p.id, "variant_id", w.variant_id, "virtual", false,
                    "pages", body.has("pages") && body.get("pages").isJsonArray() ? body.get("pages") : new JsonArray(), "work_template", cover);
            if ("calendar".equals(w.kind) && cover != null) {
                // PMCalendarPreviewActivity: each saved page (PMCalendarInfo) with its photo (the baby's moment) where it
                // was placed, on the template's plain page, the photo's frame filling it; the layout type is the template's
                List<Object> layouts = new ArrayList<>();
                JsonArray pages = array(body, "pages");
                for (int i = 0; i < pages.size(); i++) {
                    JsonObject page = pages.get(i).getAsJsonObject();
                    String photoId = MomentHandlers.str(page, "photo_id");
                    Store.Moment m = photoId == null || !photoId.matches("\\d+") ? null : store.moment(Long.parseLong(photoId));
                    Map<String, Object> photo = m == null || m.baby_id != w.baby_id ? null : obj("id", String.valueOf(m.id), "type", m.type,
                            "service", m.service, "picture", m.picture, "picture_width", m.picture_width, "picture_height", m.picture_height);
                    layouts.add(obj("photo_index", i, "photo", photo, "pos", page.get("pos"), "template", MomentHandlers.str(page, "template"),
                            "url", MediaHandlers.publicBase(q.baseUrl) + "/" + CALENDAR_PAGE, "placeholder", obj("x", 0, "y", 0, "w", 1, "h", 1)));
                }
                detail.put("layouts", layouts);
                detail.put("layout_type", cover.get("name"));
            }
            return detail;
        });
        // the album preview's covers (ShopService.getAlbumTemplates): PMAlbumTemplates, the product's cover designs
        r.add("GET", "work_templates", q -> {
            q.requireUser();
            long product = MomentHandlers.parseLong(q.param("product_id"));
            List<Object> list = new ArrayList<>();
            for (Template t : data(store).templates) if (t.product_id == product) list.add(templateJson(t));
            return obj("work_templates", list);
        });
        r.add("DELETE", "works/{id}", q -> {
            data(store).works.remove(work(store, q.pathLong("id"), q.requireUser()));
            return Map.of();
        });
        r.add("GET", "products", q -> {
            q.requireUser();
            List<Object> list = new ArrayList<>();
            for (Product p : data(store).products) if (p.active) list.add(productJson(p));
            return list;
        });
        // ShopFragment's tab: TabShop {optimization: [Product]}
        r.add("GET", "products/list", q -> {
            q.requireUser();
            List<Object> list = new ArrayList<>();
            for (Product p : data(store).products) if (p.active) list.add(productJson(p));
            return obj("optimization", list);
        });
        r.add("GET", "products/{id}", q -> {
            q.requireUser();
            long id = q.pathLong("id");
            for (Product p : data(store).products) {
                if (p.id != id || !p.active) continue;
                // ProductDetail: the detail page's pictures (its one picture)
                Map<String, Object> m = productJson(p);
                m.put("images", List.of(m.get("image")));
                return m;
            }
            throw ApiError.notFound("Product not found.");
        });

        // -------------------------------------------------------- areas (AreasDialog)
        r.add("GET", "areas/cn/provinces", q -> areas(store, 0));
        r.add("GET", "areas/cn/provinces/{id}", q -> areas(store, (int) q.pathLong("id")));
        r.add("GET", "areas/cn/provinces/{province_id}/cities/{city_id}", q -> areas(store, (int) q.pathLong("city_id")));

        // -------------------------------------------------------- addresses (DeliveryAddressActivity, EditAddressActivity)
        r.add("GET", "addresses", q -> {
            Store.User u = q.requireUser();
            List<Object> list = new ArrayList<>();
            for (Address a : data(store).addresses) if (a.user_id == u.id) list.add(addressJson(store, a));
            return list;
        });
        r.add("POST", "addresses", q -> {
            Store.User u = q.requireUser();
            Address a = new Address();
            a.id = store.nextId();
            a.user_id = u.id;
            boolean first = addressesOf(store, u.id).isEmpty();
            applyAddress(store, a, addressBody(q));
            if (first) a.primary = true;
            data(store).addresses.add(a);
            if (a.primary) onlyPrimary(store, a);
            return addressJson(store, a);
        });
        r.add("PUT", "addresses/{id}", q -> {
            Address a = address(store, q.requireUser(), q.pathLong("id"));
            applyAddress(store, a, addressBody(q));
            if (a.primary) onlyPrimary(store, a);
            return addressJson(store, a);
        });
        r.add("DELETE", "addresses/{id}", q -> {
            Address a = address(store, q.requireUser(), q.pathLong("id"));
            data(store).addresses.remove(a);
            if (a.primary) {
                List<Address> left = addressesOf(store, a.user_id);
                if (!left.isEmpty()) left.get(0).primary = true;
            }
            return Map.of();
        });

        // -------------------------------------------------------- cart (ShoppingCartActivity, the preview screens' "add to cart")
        r.add("GET", "shopping_carts", q -> {
            Store.User u = q.requireUser();
            List<Item> items = new ArrayList<>();
            for (CartItem c : data(store).cart) {
                if (c.user_id != u.id) continue;
                Item i = new Item();
                i.variant_id = c.variant_id;
                i.customizable_id = c.customizable_id;
                i.quantity = c.quantity;
                i.shopping_cart_id = c.id;
                items.add(i);
            }
            List<Object> groups = groups(store, items);
            return obj("multi_supplier", groups.size() > 1, "list", groups);
        });
        r.add("POST", "shopping_carts", q -> {
            Store.User u = q.requireUser();
            JsonObject c = object(q.json, "shopping_cart");
            Product p = variant(store, num(c, "variant_id"));
            int qty = (int) num(c, "quantity");
            if (qty <= 0) throw ApiError.badRequest("Quantity must be at least 1.");
            long customizable = num(c, "customizable_id");
            for (CartItem i : data(store).cart) {
                if (i.user_id == u.id && i.variant_id == p.variant_id && i.customizable_id == customizable) {
                    i.quantity += qty;
                    return obj("id", i.id, "quantity", i.quantity);
                }
            }
            CartItem i = new CartItem();
            i.id = store.nextId();
            i.user_id = u.id;
            i.variant_id = p.variant_id;
            i.customizable_id = customizable;
            i.quantity = qty;
            data(store).cart.add(i);
            return obj("id", i.id, "quantity", i.quantity);
        });
        r.add("POST", "shopping_carts/batch_destroy", q -> {
            Store.User u = q.requireUser();
            List<Long> ids = longs(q.json, "ids");
            if (ids.isEmpty()) throw ApiError.badRequest("No cart items given.");
            data(store).cart.removeIf(i -> i.user_id == u.id && ids.contains(i.id));
            return Map.of();
        });

        // -------------------------------------------------------- orders (CreateOrderActivity, ManageOrdersFragment, OrderDetailsActivity, PayOrderActivity)
        r.add("POST", "orders/build", q -> {
            Store.User u = q.requireUser();
            List<Item> items = items(store, q.json, "list");
            List<Object> addresses = new ArrayList<>();
            for (Address a : addressesOf(store, u.id)) addresses.add(addressJson(store, a));
            return obj("creator", groups(store, items), "addresses", addresses);
        });
        r.add("POST", "orders", q -> submitOrder(store, q));
        r.add("GET", "orders", q -> {
            Store.User u = q.requireUser();
            String type = q.param("type");
            List<Object> list = new ArrayList<>();
            for (int k = data(store).orders.size() - 1; k >= 0; k--) {
                Order o = data(store).orders.get(k);
                if (o.user_id != u.id) continue;
                boolean history = CANCELED.equals(o.state) || COMPLETED.equals(o.state);
                if ("history".equals(type) != history && type != null) continue;
                list.add(orderJson(store, o));
            }
            return list;
        });
        r.add("GET", "orders/{id}", q -> orderJson(store, order(store, q)));
        r.add("DELETE", "orders/{id}", q -> {
            Order o = order(store, q);
            if (!PAYING.equals(o.state)) throw refused("Only an unpaid order can be canceled.");
            o.state = CANCELED;
            o.updated_at = System.currentTimeMillis();
            for (Coupon c : data(store).coupons) if (Long.valueOf(o.id).equals(c.used_by_order)) c.used_by_order = null;
            return Map.of();
        });
        r.add("POST", "orders/{id}/cancel", q -> {
            Order o = order(store, q);
            // a refund is for a paid order that is not yet shipped; nothing is ever paid here
            throw refused(PAYING.equals(o.state) ? "This order is not paid; cancel it instead."
                    : "This order can no longer be refunded.");
        });
        r.add("POST", "orders/{id}/receipt", q -> {
            order(store, q);
            throw refused("Only a delivered order can be received.");
        });
        r.add("PUT", "orders/{id}", q -> {
            Order o = payable(store, q);
            JsonObject b = object(q.json, "order");
            boolean use = b.has("use_balance") && b.get("use_balance").getAsBoolean();
            long babyId = num(b, "balance_baby_id");
            if (use) BabyHandlers.visibleBaby(store, babyId, q.requireUser());
            o.use_balance = use;
            o.balance_baby_id = use ? babyId : 0;
            o.updated_at = System.currentTimeMillis();
            return orderJson(store, o);
        });
        r.add("POST", "orders/{id}/discounts", q -> {
            Order o = payable(store, q);
            if (!"coupon".equals(q.param("category"))) throw ApiError.badRequest("Unknown discount category.");
            Coupon c = null;
            for (Coupon x : data(store).coupons) {
                if (x.user_id == o.user_id && String.valueOf(x.id).equals(q.param("identifier"))) c = x;
            }
            if (c == null) throw ApiError.notFound("Coupon not found.");
            if (!"valid".equals(couponState(c)) || c.used_by_order != null) throw refused("This coupon cannot be used.");
            if (itemTotal(store, o) < c.min_consumption) throw refused("The order does not reach this coupon's minimum.");
            o.discounts.removeIf(d -> "coupon".equals(d.category));
            Discount d = new Discount();
            d.id = store.nextId();
            d.category = "coupon";
            d.identifier = String.valueOf(c.id);
            d.amount = Math.min(c.max_discount, itemTotal(store, o));
            d.created_at = System.currentTimeMillis();
            o.discounts.add(d);
            c.used_by_order = o.id;
            return orderJson(store, o);
        });
        r.add("DELETE", "orders/{order_id}/discounts/{discount_id}", q -> {
            Store.User u = q.requireUser();
            Order o = order(store, u, q.pathLong("order_id"));
            String id = q.path("discount_id");
            // PayOrderActivity sends the coupon's id; a discount's own id is taken too
            Discount found = null;
            for (Discount d : o.discounts) if (String.valueOf(d.id).equals(id) || id.equals(d.identifier)) found = d;
            if (found == null) throw ApiError.notFound("Discount not found.");
            o.discounts.remove(found);
            for (Coupon c : data(store).coupons) if (String.valueOf(c.id).equals(found.identifier)) c.used_by_order = null;
            return orderJson(store, o);
        });
        r.add("POST", "orders/{id}/payment", q -> {
            payable(store, q);
            throw paymentUnavailable();
        });
        r.add("POST", "orders/{id}/do_pay", q -> {
            payable(store, q);
            throw paymentUnavailable();
        });

        // -------------------------------------------------------- other purchases: gifts (RedBagLikeDialog), insurance
        // (InsPurchasePresenter), the video space's VIP; none is paid here, so VIP stays off
        r.add("POST", "payment_orders/pay", q -> {
            q.requireUser();
            throw paymentUnavailable();
        });
        r.add("GET", "variants/{id}/payment", q -> {
            q.requireUser();
            throw paymentUnavailable();
        });

        // -------------------------------------------------------- the user's babies as the shop sees them (PayOrderActivity)
        r.add("GET", "my_babies", q -> {
            Store.User u = q.requireUser();
            List<Object> list = new ArrayList<>();
            for (Store.Relationship rel : store.data.relationships) {
                Store.Baby b = rel.user_id == u.id ? store.baby(rel.baby_id) : null;
                if (b == null) continue;
                Map<String, Object> m = BabyHandlers.babyJson(store, b, u.id);
                m.put("gift_money", 0); // no gift money is ever paid in here
                list.add(m);
            }
            return list;
        });

        // -------------------------------------------------------- coupons (CouponsActivity, PayOrderActivity)
        r.add("GET", "coupons", q -> {
            Store.User u = q.requireUser();
            List<Object> list = new ArrayList<>();
            for (Coupon c : data(store).coupons) {
                if (c.user_id != u.id) continue;
                list.add(obj("id", c.id, "currency", c.currency, "max_discount", c.max_discount,
                        "min_consumption", c.min_consumption, "valid_from", StubServer.iso(c.valid_from),
                        "valid_to", StubServer.iso(c.valid_to), "state", couponState(c)));
            }
            return list;
        });
    }

    // ---------------------------------------------------------------- orders

    /** POST orders with SubmitOrderParamList {shipments: [{variant_id, customizable_id, quantity, address_id}], shopping_cart_ids}. */
    private static Object submitOrder(Store store, Req q) {
        Store.User u = q.requireUser();
        List<Item> items = items(store, q.json, "shipments");
        long addressId = 0;
        for (JsonElement e : array(q.json, "shipments")) addressId = num(e.getAsJsonObject(), "address_id");
        Address a = null;
        for (Address x : addressesOf(store, u.id)) if (x.id == addressId) a = x;
        if (a == null) throw ApiError.badRequest("A delivery address is required.");
        Product first = variant(store, items.get(0).variant_id);
        Order o = new Order();
        o.id = store.nextId();
        o.user_id = u.id;
        o.state = PAYING;
        o.supplier_name = first.supplier_name;
        o.currency = first.currency;
        o.items = items;
        List<String> suppliers = new ArrayList<>();
        for (Item i : items) {
            Product p = variant(store, i.variant_id);
            if (!suppliers.contains(p.supplier_name)) {
                suppliers.add(p.supplier_name);
                o.shipping_total += p.shipping_price;
            }
        }
        o.address_id = a.id;
        o.shipment = copy(a);
        o.created_at = o.updated_at = System.currentTimeMillis();
        data(store).orders.add(o);
        List<Long> cartIds = longs(q.json, "shopping_cart_ids");
        data(store).cart.removeIf(i -> i.user_id == u.id && cartIds.contains(i.id));
        return orderJson(store, o);
    }

    private static List<Item> items(Store store, JsonObject body, String key) {
        List<Item> items = new ArrayList<>();
        for (JsonElement e : array(body, key)) {
            JsonObject p = e.getAsJsonObject();
            Item i = new Item();
            i.variant_id = variant(store, num(p, "variant_id")).variant_id;
            i.customizable_id = num(p, "customizable_id");
            i.quantity = (int) num(p, "quantity");
            i.shopping_cart_id = num(p, "shopping_cart_id");
            if (i.quantity <= 0) throw ApiError.badRequest("Quantity must be at least 1.");
            items.add(i);
        }
        if (items.isEmpty()) throw ApiError.badRequest("No items given.");
        return items;
    }

    /** OrderGoodsGroup per supplier: {supplier_name, items: [OrderGoods], shipping_methods}. */
    private static List<Object> groups(Store store, List<Item> items) {
        Map<String, List<Object>> bySupplier = new LinkedHashMap<>();
        Map<String, Product> shipping = new LinkedHashMap<>();
        for (Item i : items) {
            Product p = variant(store, i.variant_id);
            bySupplier.computeIfAbsent(p.supplier_name, k -> new ArrayList<>()).add(goodsJson(p, i));
            shipping.putIfAbsent(p.supplier_name, p);
        }
        List<Object> out = new ArrayList<>();
        bySupplier.forEach((s, list) -> out.add(obj("supplier_name", s, "items", list,
                "shipping_methods", List.of(shippingJson(shipping.get(s))))));
        return out;
    }

    private static Map<String, Object> goodsJson(Product p, Item i) {
        return obj("variant_id", p.variant_id, "variant_name", p.name, "price", p.price, "vip_price", p.vip_price,
                "vip_user", false, "currency", p.currency, "active", p.active, "description", p.description,
                "customizable_type", p.customizable_type, "customizable_id", i.customizable_id,
                "quantity", i.quantity, "shopping_cart_id", i.shopping_cart_id);
    }

    private static Map<String, Object> shippingJson(Product p) {
        return obj("id", 1, "code", "standard", "company_code", "post", "name", p.shipping_name,
                "price", p.shipping_price, "default", true);
    }

    private static float itemTotal(Store store, Order o) {
        float t = 0;
        for (Item i : o.items) t += variant(store, i.variant_id).price * i.quantity;
        return t;
    }

    /** The ShopOrder shape. */
    static Map<String, Object> orderJson(Store store, Order o) {
        List<Object> items = new ArrayList<>();
        for (Item i : o.items) items.add(goodsJson(variant(store, i.variant_id), i));
        float itemTotal = itemTotal(store, o);
        float discount = 0;
        List<Object> discounts = new ArrayList<>();
        for (Discount d : o.discounts) {
            discount += d.amount;
            discounts.add(obj("id", d.id, "category", d.category, "identifier", d.identifier,
                    "description", d.category, "amount", d.amount, "created_at", StubServer.iso(d.created_at)));
        }
        Address a = o.shipment;
        Map<String, Object> shipment = a == null ? null : obj("id", o.id, "order_id", o.id,
                "receiver_name", a.receiver_name, "receiver_phone", a.phone, "receiver_country", a.country,
                "receiver_province", a.province, "receiver_city", a.city, "receiver_district", a.district,
                "receiver_address", a.address, "receiver_full_address", fullAddress(store, a),
                "shipping_cost", o.shipping_total, "created_at", StubServer.iso(o.created_at),
                "updated_at", StubServer.iso(o.updated_at));
        // the babies of this server hold no balance, so using it takes nothing off
        return obj("id", o.id, "currency", o.currency, "state", o.state, "items", items,
                "item_total", itemTotal, "discount_total", discount, "shipping_total", o.shipping_total,
                "total", Math.max(0, itemTotal - discount) + o.shipping_total, "balance_total", 0f,
                "balance_baby_id", o.balance_baby_id, "use_balance", o.use_balance, "discounts", discounts,
                "created_at", StubServer.iso(o.created_at), "shipment", shipment, "supplier_name", o.supplier_name);
    }

    private static Order order(Store store, Req q) {
        return order(store, q.requireUser(), q.pathLong("id"));
    }

    private static Order order(Store store, Store.User u, long id) {
        for (Order o : data(store).orders) if (o.id == id && o.user_id == u.id) return o;
        throw ApiError.notFound("Order not found.");
    }

    private static Order payable(Store store, Req q) {
        Order o = order(store, q);
        if (!PAYING.equals(o.state)) throw refused("This order is not waiting for payment.");
        return o;
    }

    private static ApiError refused(String message) {
        return new ApiError(422, 1422, "invalid_state", message);
    }

    private static ApiError paymentUnavailable() {
        return new ApiError(402, 1402, "payment_unavailable", "Payment is not available on this server.");
    }

    private static String couponState(Coupon c) {
        long now = System.currentTimeMillis();
        if (c.valid_to != 0 && c.valid_to < now) return "expired";
        if (c.used_by_order != null) return "used";
        return c.valid_from > now ? "invalid" : "valid";
    }

    // ---------------------------------------------------------------- addresses and areas

    private static JsonObject addressBody(Req q) {
        return object(q.json, "address");
    }

    private static void applyAddress(Store store, Address a, JsonObject b) {
        String name = str(b, "receiver_name"), phone = str(b, "phone"), line = str(b, "address");
        if (name == null || phone == null || line == null) throw ApiError.badRequest("Name, phone and address are required.");
        int province = (int) num(b, "province"), city = (int) num(b, "city"), district = (int) num(b, "district");
        if (area(store, province, 0) == null || area(store, city, province) == null || area(store, district, city) == null) {
            throw ApiError.badRequest("Unknown province, city or district.");
        }
        a.receiver_name = name;
        a.phone = phone;
        a.address = line;
        a.country = str(b, "country") == null ? "cn" : str(b, "country");
        a.province = province;
        a.city = city;
        a.district = district;
        if (b.has("primary") && b.get("primary").getAsBoolean()) a.primary = true;
    }

    private static void onlyPrimary(Store store, Address keep) {
        for (Address a : data(store).addresses) if (a.user_id == keep.user_id && a != keep) a.primary = false;
    }

    private static List<Address> addressesOf(Store store, long userId) {
        List<Address> out = new ArrayList<>();
        for (Address a : data(store).addresses) if (a.user_id == userId) out.add(a);
        return out;
    }

    private static Address address(Store store, Store.User u, long id) {
        for (Address a : data(store).addresses) if (a.id == id && a.user_id == u.id) return a;
        throw ApiError.notFound("Address not found.");
    }

    private static Address copy(Address a) {
        Address c = new Address();
        c.id = a.id;
        c.user_id = a.user_id;
        c.receiver_name = a.receiver_name;
        c.phone = a.phone;
        c.country = a.country;
        c.province = a.province;
        c.city = a.city;
        c.district = a.district;
        c.address = a.address;
        return c;
    }

    private static Map<String, Object> addressJson(Store store, Address a) {
        return obj("id", a.id, "receiver_name", a.receiver_name, "phone", a.phone, "country", a.country,
                "province", a.province, "province_name", areaName(store, a.province),
                "city", a.city, "city_name", areaName(store, a.city),
                "district", a.district, "district_name", areaName(store, a.district),
                "address", a.address, "primary", a.primary);
    }

    private static String fullAddress(Store store, Address a) {
        return areaName(store, a.province) + areaName(store, a.city) + areaName(store, a.district) + a.address;
    }

    private static Object areas(Store store, int parent) {
        List<Object> list = new ArrayList<>();
        for (Area a : data(store).areas) if (a.parent == parent) list.add(obj("code", a.code, "name", a.name));
        if (list.isEmpty()) throw ApiError.notFound("Area not found.");
        return obj("areas", list);
    }

    private static Area area(Store store, int code, int parent) {
        for (Area a : data(store).areas) if (a.code == code && a.parent == parent) return a;
        return null;
    }

    private static String areaName(Store store, int code) {
        for (Area a : data(store).areas) if (a.code == code) return a.name;
        return "";
    }

    // ---------------------------------------------------------------- print works

    private static Work work(Store store, long id, Store.User u) {
        for (Work w : data(store).works) {
            if (w.id != id) continue;
            if (w.user_id != u.id) throw ApiError.forbidden("Not your work.");
            return w;
        }
        throw ApiError.notFound("Work not found.");
    }

    /** The editor's body: a variant of this kind of product, the baby (one the user sees), its pages. */
    private static void fillWork(Store store, Req q, Store.User u, Work w) {
        if (q.json == null) throw ApiError.badRequest("The work's body is required.");
        String v = MomentHandlers.str(q.json, "variant_id");
        long variant = v == null ? 0 : MomentHandlers.parseLong(v);
        if (variant == 0 && w.variant_id == 0) throw ApiError.badRequest("variant_id is required.");
        if (variant != 0) {
            Product p = variant(store, variant);
            if (!w.type.equals(p.customizable_type)) throw ApiError.badRequest("This product is not a " + w.type + ".");
            w.variant_id = variant;
        }
        String baby = MomentHandlers.str(q.json, "baby_id");
        if (baby != null && !baby.isBlank()) w.baby_id = BabyHandlers.visibleBaby(store, MomentHandlers.parseLong(baby), u).id;
        w.body = q.json.toString();
        w.updated_at = System.currentTimeMillis();
    }

    /** The work's cover design (work_template_id); a calendar's is its product's one template (calendar_normal) when the saved id names none. */
    private static Map<String, Object> cover(Store store, Work w, JsonObject body, Product p) {
        Map<String, Object> cover = null;
        for (Template t : data(store).templates) {
            if (t.id == num(body, "work_template_id") || cover == null && "calendar".equals(w.kind) && t.product_id == p.id) cover = templateJson(t);
        }
        return cover;
    }

    /** The first photo placed in the work (an album page's photos, a calendar page's photo): a picture moment of the work's baby. */
    private static Store.Moment firstPhoto(Store store, Work w, JsonObject body) {
        for (JsonElement e : array(body, "pages")) {
            if (!e.isJsonObject()) continue;
            List<String> ids = new ArrayList<>();
            if (MomentHandlers.str(e.getAsJsonObject(), "photo_id") != null) ids.add(MomentHandlers.str(e.getAsJsonObject(), "photo_id"));
            for (JsonElement ph : array(e.getAsJsonObject(), "photos")) {
                if (ph.isJsonObject() && MomentHandlers.str(ph.getAsJsonObject(), "photo_id") != null) ids.add(MomentHandlers.str(ph.getAsJsonObject(), "photo_id"));
            }
            for (String id : ids) {
                Store.Moment m = id.matches("\\d+") ? store.moment(Long.parseLong(id)) : null;
                if (m != null && m.baby_id == w.baby_id && m.picture != null) return m;
            }
        }
        return null;
    }

    /** Bytes of the files (pictures, videos, voices) of the baby's moments kept in the media store. */
    private static long spaceUsed(Store store, Store.Baby b) {
        Map<String, Long> sizes = new java.util.HashMap<>();
        for (Store.StoredObject o : store.data.objects) sizes.put(o.key, o.size);
        long used = 0;
        for (Store.Moment m : store.data.moments) {
            if (m.baby_id != b.id || !m.active) continue;
            for (String key : new String[]{m.picture, m.video, m.audio}) if (key != null) used += sizes.getOrDefault(key, 0L);
        }
        return used;
    }

    /** ShopOrderInfo / PMOrderInfo: the variant and the work to order (customizable id). */
    private static Map<String, Object> workInfo(Req q, Work w) {
        return obj("variant_id", w.variant_id, "customizable_id", w.id, "url", q.baseUrl + "/works/" + w.id,
                "customize_info", obj("id", w.id, "type", w.type));
    }

    // ---------------------------------------------------------------- stock

    private static Product variant(Store store, long variantId) {
        for (Product p : data(store).products) if (p.variant_id == variantId) return p;
        throw ApiError.notFound("Product variant not found: " + variantId);
    }

    /** The Product shape (ProductConfig carries the variant and prices). */
    private static Map<String, Object> productJson(Product p) {
        // ProductImage: the stock holds no pictures, so the picture's address is empty
        return obj("id", p.id, "name", p.name, "description", p.description, "image", obj("src", "", "width", 0, "height", 0),
                "customizable", p.customizable_type != null,
                "valid", p.active, "config", obj("variant_id", p.variant_id, "allow_add_to_shopping_cart", true,
                        "normal_price", p.price, "vip_price", p.vip_price, "currency", p.currency));
    }

    private static List<Product> stock() {
        List<Product> out = new ArrayList<>();
        out.add(product(1, 11, "Photo book", "A printed book of the album's photos", 29.9f, 24.9f, "calendar_photo_book"));
        out.add(product(2, 21, "Wall calendar", "Twelve months with the baby's photos", 19.9f, 16.9f, "calendar"));
        out.add(product(3, 31, "Photo cards", "A set of printed photo cards", 9.9f, 8.9f, "lomo_card"));
        return out;
    }

    private static List<Template> templateStock() {
        List<Template> out = new ArrayList<>();
        for (Object[] row : new Object[][]{{1, "Classic", true, 1, 11}, {2, "Plain", false, 1, 11}, {3, "calendar_normal", false, 2, 21}}) {
            Template t = new Template();
            t.id = (Integer) row[0];
            t.product_id = (Integer) row[3];
            t.variant_id = (Integer) row[4];
            t.name = (String) row[1];
            t.has_banner = (Boolean) row[2];
            out.add(t);
        }
        return out;
    }

    private static Map<String, Object> templateJson(Template t) {
        return obj("id", t.id, "name", t.name, "variant_id", t.variant_id, "virtual", false, "has_banner", t.has_banner,
                "description", obj("title", t.name));
    }

    private static List<VipPlan> vipStock() {
        List<VipPlan> out = new ArrayList<>();
        for (Object[] row : new Object[][]{{"subs", "vip_monthly", 1, 4.99f, "Renews every month"},
                {"subs", "vip_yearly", 12, 39.99f, "Renews every year"}, {"inapp", "vip_lifetime", 120, 99.99f, "Ten years, paid once"}}) {
            VipPlan p = new VipPlan();
            p.type = (String) row[0];
            p.google_product_id = (String) row[1];
            p.months = (Integer) row[2];
            p.price = (Float) row[3];
            p.desc = (String) row[4];
            out.add(p);
        }
        return out;
    }

    private static Product product(long id, long variant, String name, String description, float price, float vip, String type) {
        Product p = new Product();
        p.id = id;
        p.variant_id = variant;
        p.name = name;
        p.description = description;
        p.price = price;
        p.vip_price = vip;
        p.supplier_name = "Soltefen Print";
        p.shipping_name = "Standard post";
        p.shipping_price = 5f;
        p.customizable_type = type;
        return p;
    }

    private static List<Area> areaTable() {
        List<Area> out = new ArrayList<>();
        String[][] rows = {
                {"11", "0", "北京市"}, {"1101", "11", "北京市"}, {"110101", "1101", "东城区"}, {"110105", "1101", "朝阳区"},
                {"31", "0", "上海市"}, {"3101", "31", "上海市"}, {"310101", "3101", "黄浦区"}, {"310115", "3101", "浦东新区"},
                {"44", "0", "广东省"}, {"4401", "44", "广州市"}, {"440106", "4401", "天河区"}, {"4403", "44", "深圳市"},
                {"440305", "4403", "南山区"},
        };
        for (String[] row : rows) {
            Area a = new Area();
            a.code = Integer.parseInt(row[0]);
            a.parent = Integer.parseInt(row[1]);
            a.name = row[2];
            out.add(a);
        }
        return out;
    }

    // ---------------------------------------------------------------- small helpers

    private static Data data(Store store) {
        return store.data.shop;
    }

    private static JsonObject object(JsonObject body, String key) {
        if (body == null || !body.has(key) || !body.get(key).isJsonObject()) throw ApiError.badRequest("\"" + key + "\" is required.");
        return body.getAsJsonObject(key);
    }

    private static JsonArray array(JsonObject body, String key) {
        if (body == null || !body.has(key) || !body.get(key).isJsonArray()) return new JsonArray();
        return body.getAsJsonArray(key);
    }

    private static List<Long> longs(JsonObject body, String key) {
        List<Long> out = new ArrayList<>();
        for (JsonElement e : array(body, key)) out.add(e.getAsLong());
        return out;
    }

    private static long num(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return 0;
        try {
            return o.get(k).getAsLong();
        } catch (RuntimeException e) {
            throw ApiError.badRequest("Not a number: " + k);
        }
    }

    private static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return null;
        String s = o.get(k).getAsString().trim();
        return s.isEmpty() ? null : s;
    }
}
