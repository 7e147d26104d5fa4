-- Tables of the log module for MySQL / MariaDB (database type 3).
create table if not exists jcss_log_module (
  mid int not null primary key,
  mname varchar(40)
) default charset=utf8mb4;

create table if not exists jcss_log_commandtype (
  cmdid int not null primary key,
  cmdname varchar(20),
  logtype int not null,
  mid int
) default charset=utf8mb4;

create table if not exists jcss_log_loginfo (
  seqno int not null auto_increment primary key,
  userid varchar(20),
  cmdid int,
  ip varchar(32),
  time datetime,
  success int,
  memo varchar(200)
) default charset=utf8mb4;
