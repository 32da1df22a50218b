#!/bin/sh
# Installs the tools and serves a seeded WordPress on localhost:8080
set -e
apt-get update
apt-get install -y --no-install-recommends aapt android-framework-res \
    wordpress mariadb-server php php8.2-cgi micro-httpd
service mariadb start
mysql -e "DROP DATABASE IF EXISTS wordpress; CREATE DATABASE wordpress;
    GRANT ALL ON wordpress.* TO wordpress@localhost IDENTIFIED BY 'wordpress';"
printf "<?php define('DB_PASSWORD', 'wordpress'); define('DISABLE_WP_CRON', true);\n" > /etc/wordpress/config-default.php
rm -rf /var/lib/wordpress/wp-content/uploads/*
# Category 2: posts 11 to 14, 11 and 13 with images; 15 is not in it
php <<'PHP'
<?php
$_SERVER['HTTP_HOST'] = 'localhost:8080';
define('WP_INSTALLING', true);
define('WP_SITEURL', 'http://localhost:8080');
require '/usr/share/wordpress/wp-load.php';
require ABSPATH . 'wp-admin/includes/upgrade.php';
wp_install('Ardef', 'admin', 'admin@example.com', true);
wp_set_current_user(1);
wp_insert_term('Ardef', 'category');
foreach ([11, 12, 13, 14, 15] as $day => $id) {
    wp_insert_post(['import_id' => $id, 'post_title' => "Post $id", 'post_status' => 'publish',
        'post_content' => $id == 12 ? 'Body. اضغط على الزر التالي لاكمال القراءة &#8230;' : 'Body.',
        'post_date' => '2026-01-0' . ($day + 1), 'post_category' => [$id == 15 ? 1 : 2]]);
}
foreach ([11, 13] as $id) {
    $file = wp_upload_bits("post$id.png", null, file_get_contents(ABSPATH . 'wp-includes/images/media/default.png'))['file'];
    set_post_thumbnail($id, wp_insert_attachment(['post_mime_type' => 'image/png'], $file, $id));
}
PHP
ln -sfn /var/lib/wordpress/wp-content/uploads /usr/share/wordpress/wp-content/uploads
pkill -f "php -S localhost:8080" && sleep 1 || true
php -S localhost:8080 -t /usr/share/wordpress </dev/null >/tmp/ardef-wordpress.log 2>&1 &
sleep 1
kill -0 $!
