#!/usr/bin/env bash
# Sets up the log module's database on this machine, as root: installs MariaDB if it is absent,
# starts it, and creates the databases jcsslog (the module's) and jcsslog_test (the tests'),
# the user jcsslog that other/logcfg.xml names, and the log tables.
set -e
here=$(cd "$(dirname "$0")" && pwd)
if [ ! -x /usr/sbin/mariadbd ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start
for db in jcsslog jcsslog_test; do
  mariadb -e "create database if not exists $db default charset utf8mb4;
    grant all on $db.* to 'jcsslog'@'localhost' identified by 'jcsslog'"
  mariadb "$db" < "$here/log_mysql.sql"
done
